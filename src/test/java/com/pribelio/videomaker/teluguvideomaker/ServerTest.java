package com.pribelio.videomaker.teluguvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityMyAdvertisement;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivitySavedVideo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import app.state.VideoFeedManager;
import stubs.server.ContentServer;

/**
 * Base of the app's tests: the stand-in content server runs on loopback for each test class and
 * the "videomaker.server" setting points the app and native-lib at it. The app's shared state
 * (static lists and flags, the ad manager) starts afresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(new File("stubs/server-data"), new File("target/server-media"), 0);
        System.setProperty("videomaker.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetAppState() {
        AdsManager.instance = null;
        VideoFeedManager.prefetchedVideos.clear();
        VideoFeedManager.favoriteVideos.clear();
        VideoFeedManager.canFetch = true;
        VideoFeedManager.useCreatedEndpoint = false;
        VideoFeedManager.feedPage = 0;
        VideoFeedManager.languageIndex = 0;
        VideoFeedManager.feedCallback = null;
        ActivityMyAdvertisement.moreApps.clear();
        ActivityMyAdvertisement.banners.clear();
        ActivitySavedVideo.isActive = false;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that finishes on other threads. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            Thread.sleep(20);
        }
    }
}
