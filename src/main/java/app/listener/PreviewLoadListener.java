/*
 * When a feed fetch ends, on success or failure alike, it points the preview's video list at the
 * manager's shared prefetched list and tells the pager adapter to redraw.
 */
package app.listener;

import app.state.VideoFeedManager;

import com.pribelio.videomaker.teluguvideomaker.di.ActivityVideoPreview;

public class PreviewLoadListener implements VideoFeedManager.FeedCallback {
    public final ActivityVideoPreview preview;

    public PreviewLoadListener(ActivityVideoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onFinished(boolean success) {
        preview.videoList = VideoFeedManager.prefetchedVideos;
        preview.pagerAdapter.notifyDataSetChanged();
    }
}
