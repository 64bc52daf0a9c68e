/*
 * Holds the share screen given at construction and sets that screen's pause button to GONE each
 * time it runs. Because run is final, subclasses can't change this.
 */
package app.listeners;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityShareVideo;

/**
 * Hides the share screen's pause button with GONE, so it also frees its layout space.
 */
public class HideSharePauseRunnable implements Runnable {
    public final ActivityShareVideo shareScreen;

    public HideSharePauseRunnable(ActivityShareVideo video) {
        this.shareScreen = video;
    }

    @Override
    public final void run() {
        this.shareScreen.pauseButton.setVisibility(View.GONE);
    }
}
