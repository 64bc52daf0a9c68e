/*
 * Starts a ContentServer on the data in stubs/server-data and puts its URL in the system property
 * videomaker.server. It then grants the requested permissions and follows the app's launch chain:
 * each pass builds the activity the last intent names, lets its main looper run, and takes the
 * next intent the app started. When no intent is left, print walks the last screen's view tree
 * depth first.
 */
package com.pribelio.videomaker.teluguvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.time.Duration;

import stubs.server.ContentServer;

/**
 * Starts the app as a user would, with Robolectric as its host (README's start command): the
 * manifest's launcher activity, with the permissions it asks for granted and its delays let run,
 * then each screen it opens in turn. It prints the screens and the texts of the one it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start(new File("stubs/server-data"), new File("target/server-media"), 0);
        System.setProperty("videomaker.server", server.url());
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // Grants exactly what the package info lists as requested, so a screen that checks a
        // permission goes on instead of stopping to ask.
        shadowApp.grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            // Ten rounds move the main looper 10 s of virtual time, enough for posted delays such
            // as the splash's. The 200 ms real sleeps give background threads time to post their
            // results back.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(200);
            }
            // Takes the oldest started intent not yet taken; null ends the loop.
            intent = shadowApp.getNextStartedActivity();
        }
        System.out.println("Reached " + screen.getClass().getSimpleName() + ", showing:");
        print(screen.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // isShown is true only when the view and all its ancestors are visible, so hidden texts
        // are skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
