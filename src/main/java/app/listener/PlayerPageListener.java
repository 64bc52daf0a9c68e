/*
 * Drives the funny-video pager. Once the pager is ready, it plays child 0. On each page selection,
 * it shows the progress view, resets playback, stores the new position, sets the like icon from
 * the favorite state, and shows an ad at every seventh position. On release, it stops the outgoing
 * page's video and shows its thumbnail again. The like, download and share listeners all read the
 * currentPosition stored here.
 */
package app.listener;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import app.decor.pager.PageChangeListener;
import app.state.VideoFeedManager;

import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.di.ActivityFunnyPlayer;

public class PlayerPageListener implements PageChangeListener {
    public final ActivityFunnyPlayer player;

    public PlayerPageListener(ActivityFunnyPlayer player) {
        this.player = player;
    }

    @Override
    public void onInit() {
        Log.e("ViewPagerActivity", "onInitComplete");
        ActivityFunnyPlayer.playChild(player, 0);
    }

    @Override
    public void onPageSelected(int position, boolean swipeNext) {
        // Stays visible until the prepared or info listener hides it.
        player.progressView.setVisibility(View.VISIBLE);
        player.resetPlayback();
        // The like, download and share listeners read this field to pick their video.
        player.currentPosition = position;
        if (VideoFeedManager.getInstance().isFavorite(player.videoList.get(position))) {
            player.likeButton.setImageResource(R.drawable.ic_like);
        } else {
            player.likeButton.setImageResource(R.drawable.ic_unlike);
        }

        // Show an ad on every seventh page
        if (position % 7 == 0) {
            AdsManager.getInstance().showAd(player, new AdsManager.AdCallback() {
                @Override
                public void onComplete() {
                }
            });
        }
    }

    @Override
    public void onPageReleased(boolean isSwipeNext, int newPosition) {
        // Swiping forward takes child 0 as the outgoing page and swiping back takes child 1, so
        // the pager must keep its children in that order.
        View view = player.videoPager.getChildAt(isSwipeNext ? 0 : 1);
        VideoView videoView = view.findViewById(R.id.video_view);
        ImageView imageView = view.findViewById(R.id.img_thumb);
        ImageView imgPlay = view.findViewById(R.id.img_play);
        // Stopping the video and restoring the thumbnail with the play icon hidden makes the page
        // look unplayed if the user returns to it.
        videoView.stopPlayback();
        imageView.animate().alpha(1f).start();
        imgPlay.animate().alpha(0f).start();
    }
}
