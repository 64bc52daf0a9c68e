/*
 * Confirms leaving the share screen. It dismisses the go-back dialog, pauses, then stops and
 * releases the player if one exists, and finally finishes the activity.
 */
package app.listeners;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityShareVideo;

public class ShareExitListener implements View.OnClickListener {
    public final ActivityShareVideo shareScreen;

    public ShareExitListener(ActivityShareVideo video) {
        this.shareScreen = video;
    }

    @Override
    public void onClick(View view) {
        this.shareScreen.goBackDialog.dismiss();
        ActivityShareVideo activity = this.shareScreen;
        activity.pausePlayback();
        if (activity.player != null) {
            activity.player.setPlayWhenReady(false);
            activity.player.stop();
            // A released player cannot be used again, so this stays the last player call before
            // finish.
            activity.player.release();
        }
        activity.finish();
    }
}
