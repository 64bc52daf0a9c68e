package app.listeners;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityShareVideo;

import f.j.b.a.d0;
import f.j.b.a.e0;

/**
 * Player listener for the share screen. Only state changes act; every other callback is a no-op.
 */
public class PlaybackStateListener implements f.j.b.a.y.b {
    public final ActivityShareVideo shareScreen;

    public PlaybackStateListener(ActivityShareVideo video) {
        this.shareScreen = video;
    }

    @Override
    public void b(boolean playWhenReady, int playbackState) {
        // Errors are caught and printed, but exceptions still reach the caller.
        try {
            if (this.shareScreen.player != null) {
                // States 2 and 3 change nothing.
                if (playbackState == 2) {
                    return;
                }
                if (playbackState == 3) {
                    return;
                }
                // For state 4, positionMs is zeroed before the seek, so playback restarts at 0 ms
                // of windowIndex and resumes via e(true).
                if (playbackState == 4 && this.shareScreen.player != null) {
                    ActivityShareVideo activity = this.shareScreen;
                    activity.positionMs = 0L;
                    d0 player = activity.player;
                    int i = this.shareScreen.windowIndex;
                    long j = this.shareScreen.positionMs;
                    player.b.i(i, j);
                    this.shareScreen.player.e(true);
                }
            }
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void c(boolean isLoading) {

    }

    @Override
    public void d(int repeatMode) {
    }

    @Override
    public void i(e0 timeline, Object manifest, int reason) {
    }

    @Override
    public void k(int reason) {
    }

    @Override
    public void l(f.j.b.a.h_2 error) {

    }

    @Override
    public void p() {

    }

    @Override
    public void u(f.j.b.a.l0.s trackGroups, f.j.b.a.n0.g_2 trackSelections) {
    }


    @Override
    public void v(boolean enabled) {
    }

    @Override
    public void w(f.j.b.a.w parameters) {

    }
}
