/*
 * Runs when the user lets go of a thumb. It writes both values, in seconds, to the fragment's cut
 * labels through formatTime. If the host is an ActivityMagicalAudioList, it seeks that activity's
 * player to the start in milliseconds, so a start of 12 seeks to 12000.
 */
package app.albetia;

import android.util.Log;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityMagicalAudioList;

public class CutFinalValueListener implements OnRangeSeekbarFinalValueListener {
    public final AlbeTiaFragment fragment;

    public CutFinalValueListener(AlbeTiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void finalValue(Number minValue, Number maxValue) {
        Log.d("CHANGE: ", "finalValue" + minValue + " " + maxValue);
        fragment.cutStartText.setText(fragment.formatTime(minValue.intValue()));
        fragment.cutEndText.setText(fragment.formatTime(maxValue.intValue()));

        if (fragment.getActivity() instanceof ActivityMagicalAudioList) {
            ((ActivityMagicalAudioList) fragment.getActivity()).player.seekTo(minValue.intValue() * 1000);
        }

    }
}
