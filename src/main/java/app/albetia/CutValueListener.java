/*
 * Logs each intermediate range value while a thumb is dragged; the fragment passed to the
 * constructor is not kept.
 */
package app.albetia;

import android.util.Log;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CutValueListener implements OnRangeSeekbarChangeListener {

    public CutValueListener(AlbeTiaFragment fieldHolder) {
    }

    @Override
    public void valueChanged(Number minValue, Number maxValue) {
        Log.d("CHANGE: ", "valueChanged" + minValue + " " + maxValue);
    }
}
