/*
 * Handles a button on the share screen's exit dialog; it relies on exitDialog having been built
 * before any click.
 */
package app.listeners;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityShareVideo;

public class ShareSaveAndCloseListener implements View.OnClickListener {
    public final ActivityShareVideo shareScreen;

    public ShareSaveAndCloseListener(ActivityShareVideo video) {
        this.shareScreen = video;
    }

    /**
     * Like ShareCloseListener, but saves the video after closing the dialog and before the
     * advertisement opens.
     */
    @Override
    public void onClick(View view) {
        // Dismissing first keeps the dialog off screen while the video is saved.
        this.shareScreen.exitDialog.dismiss();
        this.shareScreen.saveVideo();
        this.shareScreen.openMyAdvertisement();
    }
}
