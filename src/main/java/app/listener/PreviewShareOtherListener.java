/*
 * On click, calls downloadAndShare with the preview's current video URL and mode 1, but with an
 * empty package name and label, so no target app is named.
 */
package app.listener;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.di.ActivityVideoPreview;

public class PreviewShareOtherListener implements View.OnClickListener {
    public final ActivityVideoPreview preview;

    public PreviewShareOtherListener(ActivityVideoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        preview.downloadAndShare(preview.videoList.get(preview.currentPosition).videourl, 1, "", "");
    }
}
