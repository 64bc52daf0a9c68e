/*
 * Plays and pauses audio rows using state kept on ActivityMagicalAudioList: playingIndex is the
 * row now playing, and pendingPosition is a row that is paused but still loaded. A tap on the
 * paused row resumes it. A tap on the playing row pauses it. A tap on any other row releases the
 * player and prepares a new one for that file. Every branch ends with updateSelection, so the
 * highlight follows playback.
 */
package app.adapter;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.model.AudioClass;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityMagicalAudioList;

import java.io.IOException;

public class AudioPlayClickListener implements View.OnClickListener {
    public final AudioListAdapter adapter;
    public final int position;
    public final int index;

    public AudioPlayClickListener(AudioListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        this.index = this.position;
    }

    @Override
    public final void onClick(View v) {
        ActivityMagicalAudioList activity = (ActivityMagicalAudioList) this.adapter.context;
        int pos = this.index;
        // Paused row tapped again: the same player is resumed without preparing the file again.
        // Example: after pausing row 2, pendingPosition is 2, so this tap sets playingIndex to 2
        // and highlights it.
        if (activity.pendingPosition == pos) {
            activity.pendingPosition = -1;
            activity.playingIndex = pos;
            activity.audioAdapter.updateSelection(pos, -1);
            activity.player.start();
        } else if (activity.playingIndex == pos) {
            activity.playingIndex = -1;
            activity.pendingPosition = pos;
            activity.audioAdapter.updateSelection(-1, pos);
            activity.player.pause();
        } else {
            // Any other row: pause and release the current audio and start a new player for the
            // chosen file.
            activity.playingIndex = pos;
            activity.pendingPosition = -1;
            if (activity.player.isPlaying()) {
                activity.player.pause();
            }
            // The old player is released before it is replaced, which frees its native resources.
            // The adapter's context must be this activity for these fields to be shared.
            activity.player.release();
            try {
                activity.player = new MediaPlayer();
                // The index comes from the adapter's bind, so audioItems must hold the same order
                // as the adapter's list.
                AudioClass selectedAudio = activity.audioItems.get(pos);
                activity.selectedAudio = selectedAudio;
                activity.player.setDataSource(selectedAudio.getAudioPath());
                // prepare() is synchronous, so the click waits until the file is ready. An
                // IOException leaves no row playing or selected.
                activity.player.prepare();
                activity.player.start();
                Log.d("Tag: ", " " + activity.player.getDuration());
                // pendingPosition is -1 here, so the only change is the highlight moving to the
                // new playingIndex.
                activity.audioAdapter.updateSelection(activity.playingIndex, activity.pendingPosition);
            } catch (IOException e) {
                e.printStackTrace();
                activity.playingIndex = -1;
                activity.audioAdapter.updateSelection(-1, -1);
            }
        }
    }
}
