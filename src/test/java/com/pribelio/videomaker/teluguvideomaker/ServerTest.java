package com.pribelio.videomaker.teluguvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

import stubs.server.ContentServer;

/**
 * Base of the tests that talk to the stand-in content server: it runs on loopback for each test
 * class, and the "videomaker.server" setting points the app and native-lib at it.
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

    /** Runs the main looper until the condition holds, for work that finishes on other threads. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
