/*
 * Once the ad finishes, opens ActivityMagicalAudioList for a result with request code 11, passing
 * the editor's video duration under DURATION. That is the screen on which AlbeTiaFragment sets
 * start_time and audio_path as the result.
 */
package app.listeners;

import android.content.Intent;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityMagicalAudioList;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityVideoEditor;

public class AudioPickerAdCallback implements AdsManager.AdCallback {
    public final ActivityVideoEditor editor;

    public AudioPickerAdCallback(ActivityVideoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onComplete() {
        Intent intent = new Intent(editor, ActivityMagicalAudioList.class);
        intent.putExtra("DURATION", editor.videoDuration);
        editor.startActivityForResult(intent, 11);
    }
}
