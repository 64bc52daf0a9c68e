/*
 * Hides the preview's progress view once the MediaPlayer is prepared; an exception from that call
 * is printed and ignored, so the callback never throws.
 */
package app.listener;

import android.media.MediaPlayer;
import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.di.ActivityVideoPreview;

public class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ActivityVideoPreview preview;

    public PreviewPreparedListener(ActivityVideoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            preview.progressView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
