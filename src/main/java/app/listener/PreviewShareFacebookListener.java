/*
 * On click, calls downloadAndShare with the preview's current video URL and mode 1, together with
 * the target package name and display label given here. The download listener passes mode 0 and
 * empty strings instead.
 */
package app.listener;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.di.ActivityVideoPreview;

public class PreviewShareFacebookListener implements View.OnClickListener {
    public final ActivityVideoPreview preview;

    public PreviewShareFacebookListener(ActivityVideoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        preview.downloadAndShare(preview.videoList.get(preview.currentPosition).videourl, 1, "com.facebook.katana", "Facebook");
    }
}
