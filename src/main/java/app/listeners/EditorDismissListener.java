/*
 * Closes the editor's go-back dialog and sets the editor's player to play when ready, so
 * cancelling the prompt resumes the video.
 */
package app.listeners;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityVideoEditor;

public class EditorDismissListener implements View.OnClickListener {
    public final ActivityVideoEditor editor;

    public EditorDismissListener(ActivityVideoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        this.editor.goBackDialog.dismiss();
        this.editor.player.setPlayWhenReady(true);
    }
}
