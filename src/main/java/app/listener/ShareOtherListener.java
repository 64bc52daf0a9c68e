/*
 * On click, calls downloadAndShare with the player's current video URL and mode 1, but with an
 * empty package name and label, so no target app is named.
 */
package app.listener;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.di.ActivityFunnyPlayer;

public class ShareOtherListener implements View.OnClickListener {
    public final ActivityFunnyPlayer player;

    public ShareOtherListener(ActivityFunnyPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.downloadAndShare(player.videoList.get(player.currentPosition).videourl, 1, "", "");
    }
}
