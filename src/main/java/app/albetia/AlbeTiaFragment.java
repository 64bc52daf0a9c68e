/*
 * Shows a bottom sheet for choosing where a cut starts in an audio track. onCreateView reads the
 * track length in milliseconds and a fixed gap in seconds from the arguments, then sets up a range
 * seek bar in whole seconds. It wires two listeners: CutValueListener only logs drags, while
 * CutFinalValueListener rewrites the start and end labels and seeks the host's player. When the
 * host is an ActivityMagicalAudioList, the trim button returns the left thumb's second and the
 * host's selected audio as that activity's result and finishes it; close only dismisses.
 */
package app.albetia;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityMagicalAudioList;

import java.text.DecimalFormat;
import org.parceler.Parcels;

public class AlbeTiaFragment extends BottomSheetDialogFragment {

    /**
     * Views found in onCreateView, null until it runs; CutFinalValueListener writes to the two cut
     * labels.
     */
    public TextView endTimeText, cutEndText, cutStartText, closeButton, trimButton;
    /**
     * Track length in milliseconds, as passed in the arguments; the bar itself works in seconds.
     */
    public int duration;

    public CrystalRangeSeekbar rangeSeekbar;
    /**
     * Gap in seconds kept between the two thumbs, also shown as the first end label.
     */
    public int fixGap;

    /**
     * Returns mm:ss below 3599 seconds and hh:mm:ss from there up, with each part padded to two
     * digits. 125 gives 02:05; 3599 takes the second branch and gives 00:59:59; 3725 gives
     * 01:02:05.
     */
    public String formatTime(int seconds) {
        DecimalFormat formatter = new DecimalFormat("00");
        if (seconds < 60 * 60 - 1) {
            String minutes = formatter.format(0 + seconds / 60);
            String sec = formatter.format(0 + seconds % 60);
            return minutes + ":" + sec;
        } else {
            String hours = formatter.format(0 + seconds / 60 / 60);
            String minutes = formatter.format(0 + seconds / 60 % 60);
            String sec = formatter.format(0 + seconds % 60);
            return hours + ":" + minutes + ":" + sec;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_audio_cut_bottom, viewGroup, false);
        endTimeText = view.findViewById(R.id.tv_audio_end);
        closeButton = view.findViewById(R.id.bt_close);
        cutEndText = view.findViewById(R.id.tv_cut_end);
        rangeSeekbar = view.findViewById(R.id.rangeSeekbar);
        cutStartText = view.findViewById(R.id.tv_cut_start);
        trimButton = view.findViewById(R.id.bt_trim);
        trimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an ActivityMagicalAudioList host gets a result back, but dismiss runs
                // in either case.
                if (AlbeTiaFragment.this.getActivity() instanceof ActivityMagicalAudioList) {
                    ActivityMagicalAudioList audioList = (ActivityMagicalAudioList) AlbeTiaFragment.this.getActivity();
                    // The left thumb in whole seconds; the right thumb's value is not sent.
                    int startTime = rangeSeekbar.getSelectedMinValue().intValue();
                    // return the chosen start time and audio to the calling activity
                    Intent intent = new Intent();
                    intent.putExtra("start_time", String.valueOf(startTime));
                    intent.putExtra("audio_path", Parcels.wrap(audioList.selectedAudio));
                    // -1 is Activity.RESULT_OK.
                    audioList.setResult(-1, intent);
                    audioList.finish();
                }
                AlbeTiaFragment.this.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbeTiaFragment.this.dismiss();
            }
        });

        // getArguments must be set; a missing key reads as 0.
        duration = getArguments().getInt("duration");
        fixGap = getArguments().getInt("fixGap");
        // Integer division drops the remainder: 95400 ms gives 95 seconds.
        int durationSeconds = duration / 1000;

        rangeSeekbar.setFixGap(fixGap);
        rangeSeekbar.setMaxValue(durationSeconds);
        rangeSeekbar.setMaxStartValue(durationSeconds);
        rangeSeekbar.setMinValue(0f);
        rangeSeekbar.setMinStartValue(0f);
        rangeSeekbar.setLeft(0);
        rangeSeekbar.setRight(12);
        // The values set above take effect on the bar only when apply runs.
        rangeSeekbar.apply();
        endTimeText.setText(formatTime(durationSeconds));
        // The end label starts at fixGap rather than at the bar's maximum until the first released
        // drag updates it.
        cutEndText.setText(formatTime(fixGap));

        rangeSeekbar.setOnRangeSeekbarChangeListener(new CutValueListener(this));
        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new CutFinalValueListener(this));


        return view;
    }
}
