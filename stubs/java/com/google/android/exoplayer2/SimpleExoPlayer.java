/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayer (a renderer, not served here). It renders nothing: it
 * keeps play-when-ready, the window and position, the repeat mode, the prepared source and its
 * listeners, and tells the listeners of each state change as it happens (ready after prepare).
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;
    private int windowIndex;
    private long positionMs;
    private MediaSource mediaSource;
    public final Context context;
    public final TrackSelector trackSelector;

    SimpleExoPlayer(Context context, TrackSelector trackSelector) {
        this.context = context;
        this.trackSelector = trackSelector;
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        // Buffering and ready are both reported within prepare, and no media is loaded, unlike
        // ExoPlayer, which loads the source and reports these states later through the application
        // looper.
        setState(STATE_BUFFERING);
        setState(STATE_READY);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (EventListener listener : new ArrayList<>(listeners)) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onSeekProcessed();
        }
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        // Listeners hear the mode even when it is unchanged, unlike ExoPlayer, which notifies only
        // on a real change.
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onRepeatModeChanged(repeatMode);
        }
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void stop() {
        setState(STATE_IDLE);
    }

    public void release() {
        playWhenReady = false;
        playbackState = STATE_IDLE;
        mediaSource = null;
        listeners.clear();
    }

    private void setState(int state) {
        playbackState = state;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
