package app.listeners;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityPreviewVideo;

/**
 * Calls downloader.cancel with downloadId, then cancels the dialog. cancel also triggers the dismiss
 * listener, so if PreviewDismissListener is attached, downloader.cancel runs twice.
 */
public class PreviewCancelClickListener implements View.OnClickListener {
    public final ActivityPreviewVideo preview;

    public PreviewCancelClickListener(ActivityPreviewVideo preview) {
        this.preview = preview;
    }

    @Override
    public final void onClick(View view) {
        preview.downloader.cancel(preview.downloadId);
        preview.downloadDialog.cancel();
    }
}
