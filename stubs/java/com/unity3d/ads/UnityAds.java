/*
 * Stand-in for Unity Ads (an ad service, not rebuilt here): initialising makes every placement
 * ready, and show() starts and completes the ad at once, telling the listeners in that order. No
 * network.
 */
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean initialized;

    private UnityAds() {
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        initialized = true;
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            if (!initialized) {
                listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "not initialized");
                continue;
            }
            // Start and finish reach each listener within show itself, unlike Unity Ads, which
            // reports them later as the ad plays.
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
