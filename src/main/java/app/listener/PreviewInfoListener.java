/*
 * Handles every info event from the preview's MediaPlayer. It stores that player in slot 0 of the
 * shared array, turns looping on, fades the thumbnail out over 200 ms and hides the progress view.
 */
package app.listener;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.pribelio.videomaker.teluguvideomaker.di.ActivityVideoPreview;

public class PreviewInfoListener implements MediaPlayer.OnInfoListener {
    public final ActivityVideoPreview preview;
    /**
     * Only index 0 is written; the array's owner reads the player from there.
     */
    public final MediaPlayer[] players;
    public final ImageView thumbnail;

    public PreviewInfoListener(ActivityVideoPreview preview, MediaPlayer[] players, ImageView thumbnail) {
        this.preview = preview;
        this.players = players;
        this.thumbnail = thumbnail;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        players[0] = mp;
        mp.setLooping(true);
        thumbnail.animate().alpha(0f)
                .setDuration(200)
                .start();
        // Any exception from hiding the view is printed and swallowed, so the callback still
        // returns.
        try {
            preview.progressView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False means the info event is not marked as handled.
        return false;
    }
}
