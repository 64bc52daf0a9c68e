/*
 * A Runnable that hides the preview's pause button with GONE, so the button also stops taking
 * layout space.
 */
package app.listeners;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityPreviewVideo;

public class HidePreviewRunnable implements Runnable {
    public final ActivityPreviewVideo preview;

    public HidePreviewRunnable(ActivityPreviewVideo video) {
        this.preview = video;
    }

    @Override
    public final void run() {
        this.preview.pauseButton.setVisibility(View.GONE);
    }
}
