/*
 * Shows interstitial ads from one shared instance and makes sure a caller's follow-up runs once.
 * showAd stores the callback, puts up a non-cancelable progress dialog and asks for an
 * interstitial. A failed load falls back to a ready Unity placement. runCallback is the single
 * exit that clears and runs the stored callback. Banners for screens and dialogs both go through
 * VideoBaseActivity.loadBanner.
 */
package com.pribelio.videomaker.teluguvideomaker.admanager;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import app.ads.AdLoadListener;
import app.state.VideoBaseActivity;

/**
 * Shows the app's ads. showAd shows an interstitial and runs the caller's AdCallback once it ends
 * (AdLoadListener); when the interstitial can't load or show, a Unity ad is shown instead if one is
 * ready (UnityListener ends it). When no ad can show (ads off, canShow false, nothing loaded) the
 * callback runs at once.
 */
public class AdsManager {
    /**
     * The ad unit the interstitial is loaded from on every showAd call.
     */
    public static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String UNITY_PLACEMENT = "video";

    /**
     * Made lazily by getInstance; all screens share its flags and its stored callback.
     */
    public static AdsManager instance;
    /** False for a while after an interstitial closes, so ads don't come back to back. */
    public boolean canShow = true;
    /**
     * When false, showAd skips the ad and runs the callback straight away.
     */
    public boolean adsEnabled = true;
    /** Set when the server's version_code is "1". */
    public boolean versionCodeMatched = false;
    /** Which banner unit loadBanner takes next. */
    public int bannerIndex = 0;
    /** What runs when the ad on screen ends; cleared once it has run. */
    public AdCallback adCallback;
    /**
     * Holds the progress dialog while a load is running; dismissLoading closes it and sets the
     * field back to null.
     */
    public Dialog loadingDialog;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void showAd(final Activity activity, AdCallback callback) {
        // Each call replaces any callback still waiting, so only the latest caller's follow-up
        // runs.
        adCallback = callback;
        if (!adsEnabled || !canShow) {
            runCallback();
            return;
        }
        loadingDialog = new Dialog(activity);
        loadingDialog.setContentView(new ProgressBar(activity));
        // Not cancelable, so a back press doesn't close it while the ad loads.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // The holder carries both this manager and the activity to AdLoadListener, which handles
        // the end of the shown ad.
        final AdsManagerHolder holder = new AdsManagerHolder(this, activity);
        InterstitialAd.load(activity, INTERSTITIAL_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAd.setFullScreenContentCallback(new AdLoadListener(holder));
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The dialog goes away before the fallback, so neither a Unity ad nor the callback
                // runs underneath it.
                dismissLoading();
                onLoadFailed(activity);
            }
        });
    }

    /** The interstitial could not load or show: a ready Unity ad takes its place, else the callback runs now. */
    public void onLoadFailed(Activity activity) {
        if (UnityAds.isReady(UNITY_PLACEMENT)) {
            // The callback stays stored for runCallback, which UnityListener's finish and error
            // handlers call.
            UnityAds.show(activity, UNITY_PLACEMENT);
        } else {
            runCallback();
        }
    }

    public void showBanner(Activity activity, LinearLayout container) {
        VideoBaseActivity.loadBanner(activity, container);
    }

    /** The dialogs' ad space shows a banner. */
    public void loadNativeAd(Activity activity, LinearLayout container) {
        VideoBaseActivity.loadBanner(activity, container);
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public String Banner1() {
        return "ca-app-pub-3940256099942544/6300978111";
    }

    public String Banner2() {
        return "ca-app-pub-3940256099942544/9214589741";
    }

    public void runCallback() {
        // Clearing before running means a callback that calls showAd again keeps its new callback,
        // and a second runCallback does nothing.
        AdCallback callback = adCallback;
        adCallback = null;
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * What a screen does once its ad ends.
     */
    public interface AdCallback {
        void onComplete();
    }

    /**
     * The manager and the activity an interstitial was shown from.
     */
    public static class AdsManagerHolder {
        public final AdsManager adsManager;
        public final Activity activity;

        public AdsManagerHolder(AdsManager adsManager, Activity activity) {
            this.adsManager = adsManager;
            this.activity = activity;
        }
    }

    /**
     * Ends a Unity ad: when it finishes or fails, the waiting callback runs.
     */
    public class UnityListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            // Finish and error end the same way: any dialog is closed and the waiting callback
            // runs once.
            dismissLoading();
            runCallback();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            dismissLoading();
            runCallback();
        }
    }
}
