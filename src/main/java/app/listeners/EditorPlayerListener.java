/*
 * Makes the editor's video loop. When ExoPlayer reports the ended state, it seeks the editor's
 * player back to the start of the current window and plays on. Every other callback only writes a
 * debug line under the tag "PlayerABC", so errors, seeks and track changes do nothing to the
 * editor.
 */
package app.listeners;

import android.util.Log;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityVideoEditor;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Player listener for the editor. Only the ended state acts; every other callback just logs.
 */
public class EditorPlayerListener implements Player.EventListener {
    /**
     * The screen whose player, windowIndex and playbackPosition fields this listener reads and
     * writes.
     */
    public final ActivityVideoEditor editor;

    public EditorPlayerListener(ActivityVideoEditor editor) {
        this.editor = editor;
    }

    /**
     * States 2 and 3 return without action. State 4 rewinds to position 0 of windowIndex and
     * resumes, so the video loops.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int i) {
        try {
            // A null player makes every state a no-op.
            if (editor.player == null) {
                return;
            }
            // buffering
            if (i == 2) {
                return;
            }
            // ready
            if (i == 3) {
                return;
            }
            // ended: restart from the beginning
            if (i == 4 && editor.player != null) {
                // The editor's stored position is reset too, so it matches where the player is
                // sent next.
                editor.playbackPosition = 0;
                // Seeks within the window the editor was on, at millisecond 0, rather than to the
                // first window of the timeline.
                editor.player.seekTo(editor.windowIndex, editor.playbackPosition);
                // Asks playback to go on once the seek is done, so the loop needs no tap.
                editor.player.setPlayWhenReady(true);
            }
        } catch (Error error) {
            // Only Error is caught here; a RuntimeException from the player still reaches the
            // caller.
            Log.e("ERROR", error.getMessage().toString());
        }
    }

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
        // The error is only logged; nothing here retries or restarts playback.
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
