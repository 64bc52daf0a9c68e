/*
 * On click, passes the URL of the player's current video to downloadAndShare with mode 0 and an
 * empty package and label. The share listeners make the same call with mode 1.
 */
package app.listener;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.di.ActivityFunnyPlayer;

public class DownloadListener implements View.OnClickListener {
    public final ActivityFunnyPlayer player;

    public DownloadListener(ActivityFunnyPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.downloadAndShare(player.videoList.get(player.currentPosition).videourl, 0, "", "");
    }
}
