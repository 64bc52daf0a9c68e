/*
 * Hides the player's progress view once the MediaPlayer is prepared; any exception from that call
 * is printed and ignored, so the callback never throws.
 */
package app.listener;

import android.media.MediaPlayer;
import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.di.ActivityFunnyPlayer;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ActivityFunnyPlayer player;

    public PlayerPreparedListener(ActivityFunnyPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            player.progressView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
