package app.albetia;

import android.util.Log;

/**
 * Only logs intermediate range changes. Labels and the player are updated in
 * CutFinalValueListener.
 */
public class CutValueListener implements f.f.a.a.a {

    public CutValueListener(AlbeTiaFragment fieldHolder) {
    }

    @Override
    public void a(Number number, Number number2) {
        Log.d("CHANGE: ", "valueChanged" + number + " " + number2);
    }
}
