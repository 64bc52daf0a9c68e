/*
 * On click, calls downloadAndShare with the player's current video URL and mode 1, together with
 * the target package name and display label given here. The download button uses mode 0 instead.
 */
package app.listener;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.di.ActivityFunnyPlayer;

public class ShareInstagramListener implements View.OnClickListener {
    public final ActivityFunnyPlayer player;

    public ShareInstagramListener(ActivityFunnyPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.downloadAndShare(player.videoList.get(player.currentPosition).videourl, 1, "com.instagram.android", "Instagram");
    }
}
