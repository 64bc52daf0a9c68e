/*
 * Drives the preview screen's loading indicator and create button from the player's state, and
 * loops playback. Buffering shows the spinner, ready hides it and reveals the create button once,
 * and ended seeks back to position 0 in the current window and plays again. Every other callback
 * only logs, and states other than 2, 3 and 4 change nothing.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityPreviewVideo;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class PreviewPlayerListener implements Player.EventListener {
    public final ActivityPreviewVideo preview;

    public PreviewPlayerListener(ActivityPreviewVideo preview) {
        this.preview = preview;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onPlayerStateChanged(boolean playWhenReady, int i) {
        Log.d("PlayerABC", "onPlayerStateChanged");
        try {
            // Events that arrive after the screen's player was cleared are ignored.
            if (preview.player == null) {
                return;
            }
            // buffering
            if (i == 2) {
                preview.loadingProgressBar.setVisibility(View.VISIBLE);
            // ready
            } else if (i == 3) {
                // Revealed on the first ready state with previewEffect set; isInitialized stops
                // it repeating. If previewEffect is still null, a later ready state can reveal it.
                if (!preview.isInitialized && preview.previewEffect != null) {
                    preview.isInitialized = true;
                    preview.createButton.setVisibility(View.VISIBLE);
                }
                // The spinner is hidden on every ready state, including after a loop or a seek.
                preview.loadingProgressBar.setVisibility(View.GONE);
            // ended: restart from the beginning
            } else if (i == 4) {
                if (preview.player == null) {
                    return;
                }
                // playbackPosition is reset on the activity too, so its stored position is 0 after
                // each loop.
                preview.playbackPosition = 0;
                preview.player.seekTo(preview.currentWindow, preview.playbackPosition);
                // Playback resumes at once, so the video repeats for as long as it keeps reaching
                // its end.
                preview.player.setPlayWhenReady(true);
            }
        } catch (Error error) {
            Log.e("ERROR", error.getMessage());
        }
    }

    /**
     * This and the callbacks below only log under the PlayerABC tag.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d("PlayerABC", "onLoadingChanged");
    }

    @Override
    public void onPositionDiscontinuity(int i) {
        Log.d("PlayerABC", "onPositionDiscontinuity");
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object obj, int i) {
        Log.d("PlayerABC", "onTimelineChanged");
    }

    @Override
    public void onRepeatModeChanged(int i) {
        Log.d("PlayerABC", "onRepeatModeChanged");
    }

    @Override
    public void onPlayerError(ExoPlaybackException exoPlaybackException) {
        // Errors are only logged; the spinner and the button are left as they are.
        Log.d("PlayerABC", "onPlayerError");
    }

    @Override
    public void onSeekProcessed() {
        Log.d("PlayerABC", "onSeekProcessed");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Log.d("PlayerABC", "onTracksChanged");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean enabled) {
        Log.d("PlayerABC", "onShuffleModeEnabledChanged");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {

        Log.d("PlayerABC", "onPlaybackParametersChanged");
    }

}
