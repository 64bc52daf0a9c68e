package app.albetia;

import android.util.Log;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * Only logs intermediate range changes. Labels and the player are updated in
 * CutFinalValueListener.
 */
public class CutValueListener implements OnRangeSeekbarChangeListener {

    public CutValueListener(AlbeTiaFragment fieldHolder) {
    }

    @Override
    public void valueChanged(Number number, Number number2) {
        Log.d("CHANGE: ", "valueChanged" + number + " " + number2);
    }
}
