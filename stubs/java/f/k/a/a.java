/*
 * Stand-in for the progress-bar animation that PreviewDownloadListener runs (the library can't be
 * told for sure, so the name the code uses is kept): moves a ProgressBar from one value to another.
 */
package f.k.a;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class a extends Animation {
    private final ProgressBar progressBar;
    private final float from;
    private final float to;

    public a(ProgressBar progressBar, float from, float to) {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        progressBar.setProgress((int) (from + (to - from) * interpolatedTime));
    }
}
