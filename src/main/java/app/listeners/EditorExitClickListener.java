/*
 * Leaves the editor: closes the go-back dialog, calls showPreview, stops and releases the player
 * if there is one, then finishes the activity.
 */
package app.listeners;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityVideoEditor;

public class EditorExitClickListener implements View.OnClickListener {

    public final ActivityVideoEditor editor;

    public EditorExitClickListener(ActivityVideoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.goBackDialog.dismiss();
        editor.showPreview();

        // The player may be null here, in which case the stop and release steps are skipped.
        if (editor.player != null) {
            editor.player.setPlayWhenReady(false);
            editor.player.stop();
            editor.player.release();
        }
        editor.finish();
    }
}
