package app.listeners;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityPreviewVideo;

import f.j.b.a.e0;
import f.j.b.a.h_2;
import f.j.b.a.w;
import f.j.b.a.l0.s;
import f.j.b.a.n0.g_2;

/**
 * Player listener for the effect preview. It drives the loading spinner, reveals createButton
 * once, and loops playback.
 */
public class PreviewPlayerListener implements f.j.b.a.y.b {
    public final ActivityPreviewVideo preview;

    public PreviewPlayerListener(ActivityPreviewVideo preview) {
        this.preview = preview;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void b(boolean playWhenReady, int i) {
        Log.d("PlayerABC", "onPlayerStateChanged");
        try {
            if (preview.player == null) {
                return;
            }
            // buffering
            if (i == 2) {
                // The spinner stays visible until the next ready state hides it.
                preview.loadingProgressBar.setVisibility(View.VISIBLE);
            // ready
            } else if (i == 3) {
                // Revealed on the first ready state that has effect2 set, and isInitialized stops
                // it repeating. If effect2 is still null, a later ready state can reveal it.
                if (!preview.isInitialized && preview.effect2 != null) {
                    preview.isInitialized = true;
                    preview.createButton.setVisibility(View.VISIBLE);
                }
                preview.loadingProgressBar.setVisibility(View.GONE);
            // ended: restart from the beginning
            } else if (i == 4) {
                if (preview.player == null) {
                    return;
                }
                preview.playbackPosition = 0;
                // Seeks to position 0 of currentWindow and resumes, so the preview loops.
                preview.player.b.i(preview.currentWindow, preview.playbackPosition);
                preview.player.b.e(true);
            }
        } catch (Error error) {
            Log.e("ERROR", error.getMessage());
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
