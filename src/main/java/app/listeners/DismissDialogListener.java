/*
 * Click handler that only closes the given dialog on the preview screen; the preview stays open
 * and no file or result is touched.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityPreviewVideo;

public class DismissDialogListener implements View.OnClickListener {
    public final ActivityPreviewVideo preview;
    public final Dialog dialog;

    public DismissDialogListener(ActivityPreviewVideo video, Dialog dialog) {
        this.preview = video;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
