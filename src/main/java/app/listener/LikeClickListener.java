/*
 * Toggles whether the player's current video is a favorite through the shared feed manager. It
 * then sets the like icon from the returned boolean: true shows the liked icon, false the unliked
 * one. The index is player.currentPosition, which PlayerPageListener updates on each page change.
 */
package app.listener;

import android.view.View;

import app.state.VideoFeedManager;

import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.di.ActivityFunnyPlayer;

public class LikeClickListener implements View.OnClickListener {
    public final ActivityFunnyPlayer player;

    public LikeClickListener(ActivityFunnyPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (VideoFeedManager.getInstance().toggleFavorite(player.videoList.get(player.currentPosition), player.activity)) {
            player.likeButton.setImageResource(R.drawable.ic_like);
        } else {
            player.likeButton.setImageResource(R.drawable.ic_unlike);
        }
    }
}
