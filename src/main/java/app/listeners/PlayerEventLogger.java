package app.listeners;

import android.util.Log;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityVideoEditor;

import f.j.b.a.e0;
import f.j.b.a.h_2;
import f.j.b.a.w;
import f.j.b.a.l0.s;
import f.j.b.a.n0.g_2;

/**
 * Player listener for the editor. Only the ended state acts; every other callback just logs.
 */
public class PlayerEventLogger implements f.j.b.a.y.b {
    public final ActivityVideoEditor editor;

    public PlayerEventLogger(ActivityVideoEditor editor) {
        this.editor = editor;
    }

    /**
     * States 2 and 3 return without action. State 4 rewinds to position 0 of windowIndex and
     * resumes, so the video loops.
     */
    @Override
    public void b(boolean playWhenReady, int i) {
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
                editor.playbackPosition = 0;
                editor.player.b.i(editor.windowIndex, editor.playbackPosition);
                editor.player.e(true);
            }
        } catch (Error error) {
            Log.e("ERROR", error.getMessage().toString());
        }
    }

    @Override
    public void c(boolean isLoading) {
        Log.d("PlayerABC", "onLoadingChanged");
    }

    @Override
    public void d(int i) {
        Log.d("PlayerABC", "onPositionDiscontinuity");
    }

    @Override
    public void i(e0 timeline, Object obj, int i) {
        Log.d("PlayerABC", "onTimelineChanged");
    }

    @Override
    public void k(int i) {
        Log.d("PlayerABC", "onRepeatModeChanged");
    }

    @Override
    public void l(h_2 exoPlaybackException) {
        Log.d("PlayerABC", "onPlayerError");
    }

    @Override
    public void p() {
        Log.d("PlayerABC", "onSeekProcessed");
    }

    @Override
    public void u(s trackGroups, g_2 trackSelections) {
        Log.d("PlayerABC", "onTracksChanged");
    }

    @Override
    public void v(boolean enabled) {
        Log.d("PlayerABC", "onShuffleModeEnabledChanged");
    }

    @Override
    public void w(w parameters) {
        Log.d("PlayerABC", "onPlaybackParametersChanged");
    }


}
