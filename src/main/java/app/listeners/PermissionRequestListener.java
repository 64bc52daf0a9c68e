/*
 * Click handler for the splash screen's permission dialog. When read storage, write storage and
 * camera are all granted, it waits three seconds and then moves on to the advertisement screen.
 * Otherwise it collects the missing permissions through the splash activity and asks the system
 * for them. The dialog is dismissed in both cases, right after the delayed task or the request is
 * set up.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityMyAdvertisement;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivitySplashScreen;

import java.util.ArrayList;

public class PermissionRequestListener implements View.OnClickListener {
    public final ActivitySplashScreen splashScreen;
    public final Dialog dialog;

    public PermissionRequestListener(ActivitySplashScreen screen, Dialog dialog) {
        this.splashScreen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) only for a granted permission, so
        // this branch needs all three.
        if (ContextCompat.checkSelfPermission(this.splashScreen.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(this.splashScreen.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(this.splashScreen.getApplicationContext(), "android.permission.CAMERA") == 0) {
            // The no-argument Handler binds to the current thread's looper, so after 3000 ms the
            // task runs back on the thread that handled the click.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Permissions are checked again when the delay ends, and the next screen opens
                    // only if none is missing by then.
                    if (!PermissionRequestListener.this.splashScreen.hasMissingPermissions()) {
                        PermissionRequestListener.this.splashScreen.startActivity(new Intent(PermissionRequestListener.this.splashScreen.getApplicationContext(), ActivityMyAdvertisement.class));
                        // Finishing the splash screen keeps it off the back stack once the
                        // advertisement screen has started.
                        PermissionRequestListener.this.splashScreen.finish();
                    }
                }
            }, 3000L);
        } else {
            ActivitySplashScreen screen = this.splashScreen;
            if (screen == null) {
                throw null;
            }
            // permissions collects the permissions to request. labels gets a label whenever
            // addMissingPermission returns false.
            ArrayList permissions = new ArrayList();
            ArrayList labels = new ArrayList();
            if (!screen.addMissingPermission(permissions, "android.permission.READ_EXTERNAL_STORAGE")) {
                labels.add("Read Storage");
            }
            if (!screen.addMissingPermission(permissions, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                labels.add("Write Storage");
            }
            if (!screen.addMissingPermission(permissions, "android.permission.CAMERA")) {
                labels.add("Camera");
            }
            // Nothing is requested when permissions stays empty. Otherwise the request uses code
            // 124, which the activity's permission result callback receives.
            if (permissions.size() > 0) {
                if (labels.size() > 0) {
                    for (int i = 0; i < 1; i++) {
                        screen.requestPermissions((String[]) permissions.toArray(new String[permissions.size()]), 124);
                    }
                } else {
                    screen.requestPermissions((String[]) permissions.toArray(new String[permissions.size()]), 124);
                }
            }
        }
        // Runs synchronously in both branches, before the delayed task has had a chance to run.
        this.dialog.dismiss();
    }
}
