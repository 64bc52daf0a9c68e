package app.albetia;

import android.util.Log;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityMagicalAudioList;

/**
 * Runs when the user releases the range. It updates both cut labels and moves the preview player
 * to the new start.
 */
public class CutFinalValueListener implements OnRangeSeekbarFinalValueListener {
    public final AlbeTiaFragment fragment;

    public CutFinalValueListener(AlbeTiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void finalValue(Number number, Number number2) {
        Log.d("CHANGE: ", "finalValue" + number + " " + number2);
        fragment.cutStartText.setText(fragment.formatTime(number.intValue()));
        fragment.cutEndText.setText(fragment.formatTime(number2.intValue()));

        // Range values are seconds and are scaled by 1000 for the player, so a start of 12 becomes
        // 12000.
        if (fragment.getActivity() instanceof ActivityMagicalAudioList) {
            ((ActivityMagicalAudioList) fragment.getActivity()).player.seekTo(number.intValue() * 1000);
        }

    }
}
