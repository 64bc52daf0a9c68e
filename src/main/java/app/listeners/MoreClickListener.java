/*
 * Builds an ACTION_SEND intent for the share screen's video file, typed video/mp4 and carrying a
 * content uri with read permission. An empty package name sends it through the chooser. Otherwise
 * the package must be installed, which is checked through PackageManager, before the intent is
 * aimed at it.
 */
package app.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityShareVideo;

import java.io.File;

/**
 * Shares the share screen's video through the system chooser. The subclasses send it straight to
 * one app instead, or say that the app is missing.
 */
public class MoreClickListener implements View.OnClickListener {
    public final ActivityShareVideo shareScreen;
    public final String packageName;
    public final String appName;

    public MoreClickListener(ActivityShareVideo video) {
        // Empty strings mark the chooser case that onClick tests for.
        this(video, "", "");
    }

    public MoreClickListener(ActivityShareVideo video, String packageName, String appName) {
        this.shareScreen = video;
        this.packageName = packageName;
        this.appName = appName;
    }

    @Override
    public void onClick(View view) {
        // Other apps get a content uri from the manifest's provider, with read access to it.
        Uri uri = FileProvider.getUriForFile(shareScreen, shareScreen.getPackageName() + ".provider", new File(shareScreen.videoPath));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/mp4");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName.equals("")) {
            shareScreen.startActivity(Intent.createChooser(share, "Share Video"));
            return;
        }
        try {
            // Only the exception matters here: a missing package throws NameNotFoundException, and
            // the returned info is unused.
            shareScreen.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(shareScreen, "Please Install " + appName, Toast.LENGTH_SHORT).show();
            return;
        }
        // Restricting the intent to one package skips the chooser.
        share.setPackage(packageName);
        shareScreen.startActivity(share);
    }
}
