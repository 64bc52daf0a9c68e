/*
 * Listener that MediaScannerConnection calls once a path has been scanned; it is built from the
 * funny player's scan host.
 */
package app.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.pribelio.videomaker.teluguvideomaker.di.ActivityFunnyPlayer;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(ActivityFunnyPlayer.PlayerScanHost playerScanHost) {

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
