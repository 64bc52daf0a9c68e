/*
 * Ad callback for the category screen. When the ad completes, it empties the shared prefetched
 * video list, stores the chosen position as the language index, and starts MainActivity.
 */
package app.listener;

import android.content.Intent;

import app.state.VideoFeedManager;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.di.ActivityShortVideoCategory.CategoryScreenHolder;
import com.pribelio.videomaker.teluguvideomaker.di.MainActivity;

public class AdThenOpenMainListener implements AdsManager.AdCallback {
    public final CategoryScreenHolder parent;
    public final int position;

    public AdThenOpenMainListener(CategoryScreenHolder categoryScreenHolder, int position) {
        parent = categoryScreenHolder;
        this.position = position;
    }

    @Override
    public void onComplete() {
        // Clearing the list first keeps videos loaded for an earlier choice out of the new main
        // screen.
        VideoFeedManager.getInstance().prefetchedVideos.clear();
        VideoFeedManager.getInstance().languageIndex = position;
        Intent mainIntent = new Intent(parent.activity, MainActivity.class);
        parent.activity.startActivity(mainIntent);
    }
}
