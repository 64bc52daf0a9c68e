/*
 * Drives the home screen and the language grid as a user would. Each click is followed by reading
 * the next started activity from Robolectric's shadow. The static VideoFeedManager and AdsManager
 * state is then checked to see what the tap changed. The tests show which entry opens which
 * screen, that each tap spends the interstitial allowance, and how feed-opening entries clear the
 * prefetched list and reset the fetch flags.
 */
package com.pribelio.videomaker.teluguvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.di.ActivityShortVideoCategory;
import com.pribelio.videomaker.teluguvideomaker.di.MainActivity;
import com.pribelio.videomaker.teluguvideomaker.model.videoinfo;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityHome;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityListofVideo;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivitySavedVideo;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.databinding.ActivityStartBinding;
import app.state.VideoFeedManager;

/** The home screen and the languages. */
public class HomeTest extends ServerTest {

    /**
     * Clicks a home entry and returns the class name of the activity it started; it throws a
     * NullPointerException if the click started nothing.
     */
    private static String opened(ActivityHome home, int entry) {
        home.findViewById(entry).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void eachHomeEntryOpensItsScreenAfterAnAd() {
        ActivityHome home = show(ActivityHome.class);
        LinearLayout banner = home.findViewById(R.id.native_ad_container);
        ViewGroup content = home.findViewById(android.R.id.content);
        // The binding object is read from the root view's tag to check that it holds the same
        // views the activity finds by id.
        ActivityStartBinding binding = (ActivityStartBinding) content.getChildAt(0).getTag(R.id.dataBinding);
        assertSame(home.findViewById(R.id.RlCreation), binding.creationLayout);
        assertSame(banner, binding.nativeAdContainer);
        // Runs pending main-thread work so the banner's AdView is attached before it is checked.
        idle();
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // A planted item and a blocked fetch flag let the taps below show which entries clear the
        // list and which ones reset canFetch.
        VideoFeedManager.prefetchedVideos.add(new videoinfo());
        VideoFeedManager.canFetch = false;
        assertEquals(ActivitySavedVideo.class.getName(), opened(home, R.id.RlCreation));
        assertFalse("the interstitial was shown", AdsManager.getInstance().canShow);
        assertTrue(VideoFeedManager.prefetchedVideos.isEmpty());
        assertEquals(ActivityShortVideoCategory.class.getName(), opened(home, R.id.RlShortVideo));
        assertEquals(ActivityListofVideo.class.getName(), opened(home, R.id.RlVideoEditor));

        // A non-zero language shows that this entry resets languageIndex to 0, lifts the fetch
        // block and selects the normal endpoint.
        VideoFeedManager.languageIndex = 4;
        assertEquals(MainActivity.class.getName(), opened(home, R.id.RlFunnyVideo));
        assertEquals(0, VideoFeedManager.languageIndex);
        assertTrue("a failed fetch no longer blocks", VideoFeedManager.canFetch);
        assertFalse(VideoFeedManager.useCreatedEndpoint);
        assertEquals(MainActivity.class.getName(), opened(home, R.id.RlkannadaShortVideo));

        // Only the video-status entry switches to the created-feed endpoint.
        assertEquals(MainActivity.class.getName(), opened(home, R.id.RlVideoStatus));
        assertTrue(VideoFeedManager.useCreatedEndpoint);
    }

    @Test
    public void aLanguageTapSetsTheLanguageAndOpensTheFeed() {
        ActivityShortVideoCategory languages = show(ActivityShortVideoCategory.class);
        RecyclerView grid = languages.categoryList;
        // Tall enough to lay out the fourth cell, so its view holder exists.
        grid.measure(1000, 5000);
        grid.layout(0, 0, 1000, 5000);
        // Fifteen languages are listed, and position 3 holds Hindi.
        assertEquals(15, grid.getAdapter().getItemCount());
        TextView hindi = grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvname);
        assertEquals("Hindi", hindi.getText().toString());
        VideoFeedManager.prefetchedVideos.add(new videoinfo());

        hindi.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(languages).getNextStartedActivity().getComponent().getClassName());
        // The tapped position becomes languageIndex, the prefetched list is emptied and the ad
        // allowance is spent.
        assertEquals(3, VideoFeedManager.languageIndex);
        assertTrue(VideoFeedManager.prefetchedVideos.isEmpty());
        assertFalse(AdsManager.getInstance().canShow);
    }
}
