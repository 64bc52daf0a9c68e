/*
 * Holds the server address lookup and init. init builds the ad and feed singletons early, so later
 * getInstance calls return those same objects.
 */
package com.pribelio.videomaker.teluguvideomaker.app;

import android.app.Application;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;

import app.state.VideoFeedManager;

/**
 * The application. init() makes the shared managers that the screens use.
 */
public class mApplication extends Application {

    /**
     * The app server's base URL, from the "videomaker.server" setting.
     */
    public static String serverUrl() {
        // Falls back to a local default when the system property is unset; the trailing slash lets
        // callers append paths.
        return System.getProperty("videomaker.server", "http://localhost:8080/");
    }

    public static void init() {
        AdsManager.getInstance();
        VideoFeedManager.getInstance();
    }
}
