/*
 * Runs when the ad shown by VideoBaseActivity.openPlayer completes, and opens the preview screen
 * with the activity's current effect and saved file path.
 */
package app.state;

import android.content.Intent;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityPreviewVideo;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivitySavedVideo;
import org.parceler.Parcels;

public class PreviewLaunchCallback implements AdsManager.AdCallback {
    public final VideoBaseActivity activity;

    public PreviewLaunchCallback(VideoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        Intent intent = new Intent(this.activity,  ActivityPreviewVideo.class);
        intent.putExtra("effect", Parcels.wrap(this.activity.effect));
        intent.putExtra("saved_file_path", this.activity.savedFilePath);
        VideoBaseActivity base = this.activity;
        if (base instanceof ActivitySavedVideo) {
            int requestCode = ActivitySavedVideo.requestCode;
            // From the saved-video screen the preview is started for a result with request code
            // 12, so a delete there, which sets RESULT_OK, is reported back. Other screens just
            // start the preview.
            base.startActivityForResult(intent, 12);
        } else {
            base.startActivity(intent);
        }
    }
}
