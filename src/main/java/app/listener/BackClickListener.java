/*
 * Forwards any click on its view to the preview screen's onBackPressed, so the on-screen button
 * acts like the system back key.
 */
package app.listener;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.di.ActivityVideoPreview;

public class BackClickListener implements View.OnClickListener {
    public final ActivityVideoPreview preview;

    public BackClickListener(ActivityVideoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        preview.onBackPressed();
    }
}
