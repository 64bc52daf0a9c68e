package app.ads;

import android.widget.LinearLayout;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;

import f.j.b.b.a.l_2;

/**
 * Banner listener that puts the loaded adView into container. The other callbacks leave the
 * container as it is.
 */
public class BannerAdHolder extends f.j.b.b.a.c_2 {
    public final LinearLayout container;
    public final f.j.b.b.a.h_2 adView;

    public BannerAdHolder(AdsManager adsManager, LinearLayout container, f.j.b.b.a.h_2 adView) {
        this.container = container;
        this.adView = adView;
    }

    // Replaces the container's content with the loaded banner
    @Override
    public void e() {
        // Clearing first leaves exactly one banner. It also detaches adView if it was already
        // here, since addView throws for a view that still has a parent.
        container.removeAllViews();
        container.addView(adView);
    }

    @Override
    public void b() {
    }

    @Override
    public void c(l_2 error) {
    }

    @Override
    public void d() {
    }

    @Override
    public void i() {
    }

    @Override
    public void x() {
    }
}
