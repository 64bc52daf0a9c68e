/*
 * Handles the stay choice of the share screen's go-back dialog: the dialog closes and the share
 * screen's player resumes.
 */
package app.listeners;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityShareVideo;

public class ShareStayListener implements View.OnClickListener {
    public final ActivityShareVideo shareScreen;

    public ShareStayListener(ActivityShareVideo video) {
        this.shareScreen = video;
    }

    /**
     * Keeps the user on the screen: closes the go-back dialog and passes true where
     * ShareExitListener passes false.
     */
    @Override
    public void onClick(View view) {
        this.shareScreen.goBackDialog.dismiss();
        // Resumes playback from wherever the player stood.
        this.shareScreen.player.setPlayWhenReady(true);
    }
}
