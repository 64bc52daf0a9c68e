/*
 * Handles full-screen ad events for an AdsManagerHolder. Every event first dismisses the loading
 * indicator. On dismissal it runs the pending AdCallback once, clears it, and blocks further ads
 * for 15 seconds. On a failure to show, it hands control to onLoadFailed with the holder's
 * activity.
 */
package app.ads;

import android.os.Handler;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager.AdCallback;
import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager.AdsManagerHolder;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdLoadListener extends FullScreenContentCallback {
    public final AdsManagerHolder holder;

    public AdLoadListener(AdsManagerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        holder.adsManager.dismissLoading();
        AdCallback adCallback = holder.adsManager.adCallback;
        if (adCallback != null) {
            adCallback.onComplete();
            // The callback is cleared after it runs, so a later dismissal does not run it a second
            // time.
            holder.adsManager.adCallback = null;
        }

        // Block further ads for 15 seconds
        AdsManager adsManager = holder.adsManager;
        adsManager.canShow = false;
        // new Handler() uses the calling thread's looper, so AdEnableTask resets canShow on that
        // same thread after 15000 ms.
        new Handler().postDelayed(new AdEnableTask(adsManager), 15000L);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        holder.adsManager.dismissLoading();
        // No cooldown is set on this path, so canShow keeps its current value.
        holder.adsManager.onLoadFailed(holder.activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        holder.adsManager.dismissLoading();
    }
}
