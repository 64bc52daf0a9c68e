/*
 * Toggles whether the preview's current video is a favorite through the shared feed manager. It
 * then shows the liked icon when the call returns true and the unliked icon when it returns false.
 * The index comes from currentPosition, which PreviewPageListener sets.
 */
package app.listener;

import android.view.View;

import app.state.VideoFeedManager;

import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.di.ActivityVideoPreview;

public class PreviewLikeListener implements View.OnClickListener {
    public final ActivityVideoPreview preview;

    public PreviewLikeListener(ActivityVideoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        if (VideoFeedManager.getInstance().toggleFavorite(preview.videoList.get(preview.currentPosition), preview.activity)) {
            preview.likeButton.setImageResource(R.drawable.ic_like);
        } else {
            preview.likeButton.setImageResource(R.drawable.ic_unlike);
        }
    }
}
