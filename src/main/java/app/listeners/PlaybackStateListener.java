/*
 * Player listener for the share screen that turns the end of playback into a loop. When the share
 * activity's player reports the ended state, it rewinds to the start of the current window and
 * plays again. Other state changes and every other player event are ignored.
 */
package app.listeners;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityShareVideo;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class PlaybackStateListener implements Player.EventListener {
    public final ActivityShareVideo shareScreen;

    public PlaybackStateListener(ActivityShareVideo video) {
        this.shareScreen = video;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        try {
            if (this.shareScreen.player != null) {
                // In ExoPlayer's Player states, 2 is buffering and 3 is ready; both leave playback
                // as it is.
                if (playbackState == 2) {
                    return;
                }
                if (playbackState == 3) {
                    return;
                }
                // 4 is STATE_ENDED, reached once the last item finishes.
                if (playbackState == 4 && this.shareScreen.player != null) {
                    ActivityShareVideo activity = this.shareScreen;
                    // positionMs is reset on the activity first because the seek reads it back
                    // from there. With windowIndex 0 this becomes seekTo(0, 0), the very start of
                    // the first item.
                    activity.positionMs = 0L;
                    SimpleExoPlayer player = activity.player;
                    int i = this.shareScreen.windowIndex;
                    long j = this.shareScreen.positionMs;
                    player.seekTo(i, j);
                    this.shareScreen.player.setPlayWhenReady(true);
                }
            }
        } catch (Error e) {
            // Only Error subclasses reach this print; a RuntimeException from the seek or play
            // calls is not caught here.
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPositionDiscontinuity(int repeatMode) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onRepeatModeChanged(int reason) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }


    @Override
    public void onShuffleModeEnabledChanged(boolean enabled) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {

    }
}
