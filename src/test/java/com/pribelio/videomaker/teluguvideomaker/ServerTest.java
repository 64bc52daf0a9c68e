/*
 * Shared base for the Robolectric tests: one ContentServer serves each test class, and each test
 * starts from reset static app state. Screens are opened with show, which records their
 * controllers. closeScreens then tears those controllers down after waiting for the app's OkHttp
 * calls to drain. await and idle are the ways to wait on background work, since Robolectric's main
 * looper only advances when it is idled.
 */
package com.pribelio.videomaker.teluguvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityMyAdvertisement;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivitySavedVideo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.network.ApiClient;
import app.state.VideoFeedManager;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubs.server.ContentServer;

/**
 * Base of the app's tests: the stand-in content server runs on loopback for each test class and
 * the "videomaker.server" setting points the app and native-lib at it. The app's shared state
 * (static lists and flags, the ad manager) starts afresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static ContentServer server;
    /**
     * Controllers of the screens opened through show in the current test, torn down in
     * closeScreens.
     */
    private final List<ActivityController<?>> shown = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(new File("stubs/server-data"), new File("target/server-media"), 0);
        // Set here, before any test creates app code, so the address is in place whenever the app
        // reads it.
        System.setProperty("videomaker.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetAppState() {
        // Clearing the singleton keeps one test's spent ad allowance from carrying into the next.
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
        try {
            // FileProvider keeps each authority's roots, and each test has its own external storage.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            // sCache is private, so reflection is needed, and a missing field fails the test
            // outright.
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates, starts and shows the screen; it is closed after the test. */
    protected <T extends Activity> T show(Class<T> screen, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the returned activity is on
        // screen.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shown.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T show(Class<T> screen) {
        return show(screen, null);
    }

    /** Pauses, stops and destroys a shown screen, as the system does once it is left or turned. */
    protected void destroy(Activity screen) {
        // Only screens opened through show are found. The loop returns right after removing,
        // because continuing to iterate the list would throw ConcurrentModificationException.
        for (ActivityController<?> controller : shown) {
            if (controller.get() == screen) {
                shown.remove(controller);
                controller.pause().stop().destroy();
                return;
            }
        }
    }

    /**
     * Closes the screens a test showed and lets its feed requests finish, so neither reaches the
     * next test.
     */
    @After
    public void closeScreens() throws Exception {
        // The Retrofit call factory is cast to the app's OkHttpClient, whose dispatcher counts
        // running and queued calls. Waiting for both to reach zero keeps a late response from
        // altering the next test's reset state.
        Dispatcher requests = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
        await(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        // Screens are torn down only after the requests have finished, so no callback arrives at a
        // screen already destroyed here.
        for (ActivityController<?> controller : shown) {
            controller.pause().stop().destroy();
        }
        // Runs any main-thread work that the teardown posted.
        idle();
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
        // Gives up after 30 seconds. Between checks it idles the main looper and sleeps 20 ms, so
        // background threads progress and the results they post get run.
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
