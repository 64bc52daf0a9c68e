/*
 * On click, passes the URL of the preview's current video to downloadAndShare with mode 0 and an
 * empty package and label.
 */
package app.listener;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.di.ActivityVideoPreview;

public class PreviewDownloadListener implements View.OnClickListener {
    public final ActivityVideoPreview preview;

    public PreviewDownloadListener(ActivityVideoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        preview.downloadAndShare(preview.videoList.get(preview.currentPosition).videourl, 0, "", "");
    }
}
