package app.listeners;

import android.content.DialogInterface;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityPreviewVideo;

/**
 * Any dismissal of the dialog passes downloadId to downloader.cancel, the same call the cancel button
 * makes.
 */
public class PreviewDismissListener implements DialogInterface.OnDismissListener {
    public final ActivityPreviewVideo preview;

    public PreviewDismissListener(ActivityPreviewVideo preview) {
        this.preview = preview;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        preview.downloader.cancel(preview.downloadId);
    }
}
