/*
 * Handles the confirm button of a delete dialog on the video preview screen. It removes the
 * previewed file if it exists, returns RESULT_OK (-1) with an empty intent, closes the preview and
 * dismisses the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityPreviewVideo;

import java.io.File;

public class DeleteVideoListener implements View.OnClickListener {
    public final ActivityPreviewVideo preview;
    public final Dialog dialog;

    public DeleteVideoListener(ActivityPreviewVideo video, Dialog dialog) {
        this.preview = video;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        File file = new File(this.preview.videoPath);
        if (file.exists()) {
            file.delete();
        }
        this.preview.setResult(-1, new Intent());
        this.preview.finish();
        this.dialog.dismiss();
    }
}
