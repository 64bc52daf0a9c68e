/*
 * Feed callback for the main screen. When a fetch ends, it redraws the activity's video adapter
 * from whatever its list now holds, on success and failure alike.
 */
package app.listener;

import app.state.VideoFeedManager;

import com.pribelio.videomaker.teluguvideomaker.di.MainActivity;

public class MainLoadListener implements VideoFeedManager.FeedCallback {
    public final MainActivity activity;

    public MainLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(boolean success) {
        activity.videoAdapter.notifyDataSetChanged();
    }
}
