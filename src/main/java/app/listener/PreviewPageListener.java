/*
 * Drives the preview pager. Once the pager is ready, it plays child 0. On each selection, it plays
 * child 0 straight away, or only after an ad at every fifth position, then stores the position and
 * updates the like icon. On release, it shows the progress view on a forward swipe and releases
 * the outgoing child.
 */
package app.listener;

import android.view.View;

import app.decor.pager.PageChangeListener;

import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.di.ActivityVideoPreview;
import app.state.VideoFeedManager;

public class PreviewPageListener implements PageChangeListener {
    public final ActivityVideoPreview preview;

    public PreviewPageListener(ActivityVideoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onInit() {
        ActivityVideoPreview.playChild(preview, 0);
    }

    @Override
    public void onPageSelected(int position, boolean swipeNext) {
        // Every fifth page plays only after an ad
        if (position % 5 == 0) {
            AdsManager.getInstance().showAd(preview, new AdsManager.AdCallback() {
                @Override
                public void onComplete() {
                    ActivityVideoPreview.playChild(preview, 0);
                }
            });
        } else {
            ActivityVideoPreview.playChild(preview, 0);
        }
        preview.currentPosition = position;
        if (VideoFeedManager.getInstance().isFavorite(preview.videoList.get(position))) {
            preview.likeButton.setImageResource(R.drawable.ic_like);
        } else {
            preview.likeButton.setImageResource(R.drawable.ic_unlike);
        }
    }

    @Override
    public void onPageReleased(boolean isNext, int yPos) {
        // Only a forward swipe shows the progress view; going back leaves it as it was.
        if (isNext)
            preview.progressView.setVisibility(View.VISIBLE);

        // Child 0 is the outgoing page on a forward swipe and child 1 on a backward one.
        ActivityVideoPreview.releaseChild(preview, isNext ? 0 : 1);
    }
}
