/*
 * Handles every info event from a player's MediaPlayer, whatever its kind. It stores that player
 * in slot 0 of the shared array, turns looping on, fades the thumbnail out over 200 ms and hides
 * the progress view.
 */
package app.listener;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.pribelio.videomaker.teluguvideomaker.di.ActivityFunnyPlayer;

public class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    public final ActivityFunnyPlayer player;
    /**
     * Only index 0 is written, which hands the MediaPlayer back to whoever owns the array.
     */
    public final MediaPlayer[] players;
    public final ImageView thumbnail;

    public PlayerInfoListener(ActivityFunnyPlayer player, MediaPlayer[] players, ImageView thumbnail) {
        this.player = player;
        this.players = players;
        this.thumbnail = thumbnail;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        MediaPlayer mediaPlayer = mp;
        players[0] = mediaPlayer;
        mediaPlayer.setLooping(true);
        thumbnail.animate().alpha(0f)
                .setDuration(200)
                .start();
        // An exception from hiding the progress view is printed and swallowed, so the callback
        // still returns normally.
        try {
            player.progressView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false tells MediaPlayer the info event was not consumed here.
        return false;
    }
}
