/*
 * Listener that MediaScannerConnection calls after a path has been scanned; it is built from the
 * preview screen's scan host.
 */
package app.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.pribelio.videomaker.teluguvideomaker.di.ActivityVideoPreview;

public class PreviewMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public PreviewMediaScanListener(ActivityVideoPreview.PreviewScanHost previewScanHost) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
