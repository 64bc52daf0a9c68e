/*
 * Splash screen that initializes the application object and Unity Ads when created. On every
 * resume it either shows a dialog asking for storage and camera permissions or, if all three are
 * granted, opens ActivityMyAdvertisement after three seconds. The permission request itself is
 * handed to PermissionRequestListener, which receives this activity and the dialog. onPause
 * cancels the pending start, so the next screen opens only if the splash stays in front for the
 * full delay.
 */
package com.pribelio.videomaker.teluguvideomaker.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;
import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.app.mApplication;

import androidx.core.content.ContextCompat;

import app.listeners.PermissionRequestListener;

import java.util.List;

public class ActivitySplashScreen extends Activity  {
    /** Holds the delayed start of the next screen while the splash is on screen. */
    public Handler startHandler = new Handler();

    /**
     * Adds str to list when it is not granted (0 is PERMISSION_GRANTED). It returns false only
     * when the permission is missing and no rationale should be shown. A granted permission, or a
     * missing one that needs a rationale, returns true.
     */
    @SuppressLint({"WrongConstant"})
    @TargetApi(23)
    public final boolean addMissingPermission(List<String> list, String str) {
        if (checkSelfPermission(str) != 0) {
            list.add(str);
            if (!shouldShowRequestPermissionRationale(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True if any of the three permissions is not granted on API 23 and above. Below 23 it is
     * always false, because those permissions are granted at install.
     */
    @SuppressLint({"WrongConstant"})
    public boolean hasMissingPermissions() {
        if (Build.VERSION.SDK_INT >= 23 && getApplicationContext().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0)
            return true;
        if (Build.VERSION.SDK_INT >= 23 && getApplicationContext().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0)
            return true;
        if (Build.VERSION.SDK_INT >= 23 && getApplicationContext().checkSelfPermission("android.permission.CAMERA") != 0)
            return true;
        return false;
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.splashscreen_activity);
        mApplication.init();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Replaces any VM policy with an empty one that detects nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        AdsManager manager = AdsManager.getInstance();
        // UnityListener is an inner class of AdsManager, so it is created through the singleton
        // instance. The last initialize argument is the test-mode flag, passed as false.
        UnityAds.addListener(manager.new UnityListener());
        UnityAds.initialize(this, getString(R.string.unityid), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the permission request checks again and either
        // shows the dialog or schedules the start.
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            final Dialog permissionDialog = new Dialog(this);
            permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            permissionDialog.setContentView(R.layout.dialog_permission);
            permissionDialog.setCancelable(false);
            TextView buttonYes = permissionDialog.findViewById(R.id.txt_yes);
            buttonYes.setOnClickListener(new PermissionRequestListener(this, permissionDialog));
            permissionDialog.show();
        } else {
            startHandler.postDelayed(new Runnable() {
                public void run() {
                    // Checked again when the delay ends, so the next screen opens only if all
                    // three permissions are still granted.
                    if (!hasMissingPermissions()) {
                        startActivity(new Intent(ActivitySplashScreen.this.getApplicationContext(), ActivityMyAdvertisement.class));
                        ActivitySplashScreen.this.finish();
                    }

                }
            }, 3000);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the splash drops its pending start; onResume posts it again on return.
        startHandler.removeCallbacksAndMessages(null);
    }

}
