/*
 * Builds on the preview screen's pager. On creation it reuses the inherited recycler, wires the
 * like button and sends page changes to PlayerPageListener. playChild starts an attached page's
 * VideoView, attaches its prepared, info and play-pause listeners, and repoints the shared
 * download and share buttons at this screen. The scan host swaps in MediaScanListener.
 */
package com.pribelio.videomaker.teluguvideomaker.di;

import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.videomaker.teluguvideomaker.R;

import app.listener.DownloadListener;
import app.listener.LikeClickListener;
import app.listener.MediaScanListener;
import app.listener.PlayPauseListener;
import app.listener.PlayerInfoListener;
import app.listener.PlayerPageListener;
import app.listener.PlayerPreparedListener;
import app.listener.ShareFacebookListener;
import app.listener.ShareInstagramListener;
import app.listener.ShareOtherListener;
import app.listener.ShareWhatsAppListener;

/**
 * The funny-video player: ActivityVideoPreview's paged feed with the Player* listeners. A newly
 * selected page restarts playback on itself (resetPlayback), and an ad comes every seventh page.
 */
public class ActivityFunnyPlayer extends ActivityVideoPreview {

    /**
     * The same list as the inherited recyclerView, under a second name.
     */
    public RecyclerView videoPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPager = recyclerView;
        likeButton.setOnClickListener(new LikeClickListener(this));
        layoutManager.pageListener = new PlayerPageListener(this);
    }

    /**
     * Plays the attached page at child index position, and points the shared action buttons at
     * it.
     */
    public static void playChild(ActivityFunnyPlayer player, int position) {
        // position is a child index among the attached views, not an adapter position; an index
        // with no attached child gives null, and the lookups below fail.
        View view = player.videoPager.getChildAt(position);
        VideoView videoView = view.findViewById(R.id.video_view);
        ImageView playButton = view.findViewById(R.id.img_play);
        ImageView thumbnail = view.findViewById(R.id.img_thumb);
        videoView.start();
        videoView.setOnPreparedListener(new PlayerPreparedListener(player));
        // Each call builds a new one-element MediaPlayer array, so no slot is shared with a
        // previous page's listener.
        videoView.setOnInfoListener(new PlayerInfoListener(player, new MediaPlayer[1], thumbnail));
        playButton.setOnClickListener(new PlayPauseListener(player, videoView, playButton));
        // These buttons belong to the screen rather than to a page, so every call gives them new
        // listeners tied to this screen.
        player.downloadButton.setOnClickListener(new DownloadListener(player));
        player.shareButton.setOnClickListener(new ShareOtherListener(player));
        player.whatsappButton.setOnClickListener(new ShareWhatsAppListener(player));
        player.facebookButton.setOnClickListener(new ShareFacebookListener(player));
        player.instagramButton.setOnClickListener(new ShareInstagramListener(player));
    }

    /** Starts the page that is now on screen. */
    public void resetPlayback() {
        // Index 0 is the first attached child, which is taken to be the page on screen.
        playChild(this, 0);
    }

    @Override
    public PreviewScanHost newScanHost() {
        // Overrides the inherited factory, so the rest of the preview code gets this player's
        // host.
        return new PlayerScanHost();
    }

    /** downloadAndShare's task, whose media scan is told to MediaScanListener. */
    public class PlayerScanHost extends PreviewScanHost {
        @Override
        public MediaScannerConnection.OnScanCompletedListener scanListener() {
            // Each scan gets a new listener tied to this host.
            return new MediaScanListener(this);
        }
    }
}
