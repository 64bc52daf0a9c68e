/*
 * Handles a tap on a row's use card by calling useSelectedAudio on the adapter's context. That
 * context must be an ActivityMagicalAudioList, or the cast throws.
 */
package app.adapter;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityMagicalAudioList;

public class AudioPickClickListener implements View.OnClickListener {
    public final AudioListAdapter adapter;
    public final int position;
    public final int index;

    public AudioPickClickListener(AudioListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        this.index = this.position;
    }

    @Override
    public final void onClick(View view) {
        ((ActivityMagicalAudioList) adapter.context).useSelectedAudio();
    }
}
