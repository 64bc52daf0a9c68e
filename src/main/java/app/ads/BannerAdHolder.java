/*
 * A banner AdListener that shows the banner only once it has loaded, by replacing whatever the
 * container held with the AdView. Every other ad event does nothing, so after a failed load the
 * container keeps its earlier content. The AdsManager passed to the constructor is not stored.
 */
package app.ads;

import android.widget.LinearLayout;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdHolder extends AdListener {
    /**
     * The layout whose children are replaced by the banner when it loads.
     */
    public final LinearLayout container;
    /**
     * The banner view added to the container once it has loaded.
     */
    public final AdView adView;

    public BannerAdHolder(AdsManager adsManager, LinearLayout container, AdView adView) {
        this.container = container;
        this.adView = adView;
    }

    // Replaces the container's content with the loaded banner
    @Override
    public void onAdLoaded() {
        container.removeAllViews();
        container.addView(adView);
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdClicked() {
    }
}
