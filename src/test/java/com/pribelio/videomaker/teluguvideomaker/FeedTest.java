/*
 * Exercises the video feed held in VideoFeedManager's static state, both through MainActivity and
 * through direct calls. Each test starts from the state ServerTest resets, then sends a fetch to
 * the class-wide content server. It then waits with await until feedPage, canFetch or the list
 * size show that the answer has been applied. The tests cover which language and endpoint fill the
 * list, and how failed or unparseable answers are reported through the fetch callback while
 * canFetch comes back to true. They also cover how favourites are toggled by video URL and written
 * to default shared preferences under "MyObject".
 */
package com.pribelio.videomaker.teluguvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.di.ActivityVideoPreview;
import com.pribelio.videomaker.teluguvideomaker.di.MainActivity;
import com.pribelio.videomaker.teluguvideomaker.model.videoinfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.state.VideoFeedManager;

/** The feed grid, and the feed rules it rests on. */
public class FeedTest extends ServerTest {

    /**
     * Builds a feed item whose video and thumbnail URLs sit under the server's files/ path; for
     * "clip" the video URL is server.url() + "files/clip.mp4". The user field carries the name, so
     * titles() can pick the item out.
     */
    static videoinfo video(String name) {
        videoinfo video = new videoinfo();
        video.setVideourl(server.url() + "files/" + name + ".mp4");
        video.setThumbnail(server.url() + "files/" + name + ".png");
        video.setThumbnail_original(server.url() + "files/" + name + ".png");
        video.setUser(name);
        return video;
    }

    /**
     * Collects the user field of each prefetched video in list order, which these tests treat as
     * the video's title.
     */
    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (videoinfo video : VideoFeedManager.prefetchedVideos) {
            titles.add(video.user);
        }
        return titles;
    }

    /**
     * Gives the RecyclerView a 1000 by 2000 size; without a layout pass it binds no view holders
     * and findViewHolderForAdapterPosition returns null.
     */
    private static void layOut(RecyclerView list) {
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
    }

    @Test
    public void theFeedShowsTheChosenLanguageAndATapOpensThePlayerThere() throws Exception {
        // Seeds one saved favourite before MainActivity starts, so the assertion below shows that
        // the screen loads favourites from this preference.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("MyObject", "[{\"videourl\": \"saved.mp4\", \"user\": \"saved\"}]").commit();
        // Language index 1 is set before the screen exists, and every fetched title is then
        // expected to start with "Kannada".
        VideoFeedManager.languageIndex = 1;
        MainActivity main = show(MainActivity.class);
        assertEquals(server.url(), VideoFeedManager.baseUrl);
        assertEquals("saved.mp4", VideoFeedManager.favoriteVideos.get(0).videourl);
        // The fetch finishes off the main thread, so the test waits until at least three items
        // have arrived.
        await(() -> VideoFeedManager.prefetchedVideos.size() >= 3);
        for (String title : titles()) {
            assertTrue(title, title.startsWith("Kannada"));
        }
        layOut(main.RvVideoList);
        // The grid shows exactly as many items as the static prefetched list holds.
        assertEquals(VideoFeedManager.prefetchedVideos.size(), main.RvVideoList.getAdapter().getItemCount());

        // The three tabs reshuffle the same items.
        List<String> before = titles();
        // Switching tabs may reorder prefetchedVideos but must keep the same items. Comparing both
        // as sets and by size catches a lost or duplicated item.
        main.findViewById(R.id.popular).performClick();
        main.findViewById(R.id.trending).performClick();
        assertEquals(new HashSet<>(before), new HashSet<>(titles()));
        assertEquals(before.size(), titles().size());

        layOut(main.RvVideoList);
        // Tapping the second card must start ActivityVideoPreview with position 1, and the tap
        // spends the ad allowance.
        main.RvVideoList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_view).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityVideoPreview.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
        assertFalse("the interstitial was shown", AdsManager.getInstance().canShow);
    }

    @Test
    public void theCreatedFeedDropsTheListedTitlesAndAdvancesItsPage() throws Exception {
        // With the created endpoint selected, the first page is expected to hold only two titles,
        // in server order.
        VideoFeedManager.useCreatedEndpoint = true;
        Robolectric.buildActivity(MainActivity.class).create();
        // A page counts as done once feedPage has reached 1 and canFetch is true again; the second
        // fetch below needs both before it is sent.
        await(() -> VideoFeedManager.feedPage == 1 && VideoFeedManager.canFetch);
        assertEquals(List.of("Morning wishes", "Rain status"), titles());
        assertTrue(VideoFeedManager.prefetchedVideos.get(0).thumbnail.endsWith("morning-wishes-thumb.png"));
        // A null callback and a null activity are accepted here. The second page is appended after
        // the first, giving six titles.
        VideoFeedManager.fetchVideos(null, null);
        await(() -> VideoFeedManager.feedPage == 2 && VideoFeedManager.canFetch);
        assertEquals(List.of("Morning wishes", "Rain status", "Friendship day", "Love status", "Birthday wishes", "Good night"), titles());
    }

    /**
     * Sends one fetch and blocks until its callback reports. The one-element array lets the lambda
     * store the result, and null means no answer yet. Returns true when the fetch reported
     * failure.
     */
    private static boolean fetchFails(MainActivity main) throws Exception {
        Boolean[] failed = {null};
        VideoFeedManager.fetchVideos(result -> failed[0] = result, main);
        await(() -> failed[0] != null);
        return failed[0];
    }

    @Test
    public void aFailedOrUnreadableFetchIsToldSoAndTheNextOneIsSent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // The fetch started by create must finish first, or its results could land in the list
        // cleared on the next line.
        await(() -> VideoFeedManager.canFetch);
        VideoFeedManager.prefetchedVideos.clear();
        String feedPath = VideoFeedManager.feedPath;
        // A 404, then an answer whose payload holds no feed.
        for (String path : List.of("missing", "register")) {
            VideoFeedManager.feedPath = path;
            // Each failure is reported as true through the callback and leaves canFetch true, so
            // the next fetch can still be sent.
            assertTrue(path, fetchFails(main));
            assertTrue(path, VideoFeedManager.canFetch);
        }
        VideoFeedManager.feedPath = feedPath;
        assertFalse(fetchFails(main));
        // With the original path restored, the fetch succeeds and refills the emptied list with
        // the six default items.
        assertEquals(6, VideoFeedManager.prefetchedVideos.size());

        // The created feed: an answer that is not an array.
        VideoFeedManager.useCreatedEndpoint = true;
        String createdFeedPrefix = VideoFeedManager.createdFeedPrefix;
        // Pointing the created-feed prefix at moreapps yields an answer that is not an array, and
        // this must count as a failure.
        VideoFeedManager.createdFeedPrefix = server.url() + "moreapps?";
        assertTrue(fetchFails(main));
        VideoFeedManager.createdFeedPrefix = createdFeedPrefix;
        assertFalse(fetchFails(main));
        assertEquals(1, VideoFeedManager.feedPage);
    }

    @Test
    public void toggleFavoriteAddsThenRemovesByUrlAndPersists() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        VideoFeedManager feed = VideoFeedManager.getInstance();
        videoinfo clip = video("clip");
        // toggleFavorite returns true when it adds. The check on the next line uses a separate
        // copy, which shows that matching is by videourl, not by identity.
        assertTrue(feed.toggleFavorite(clip, main));
        assertTrue(feed.isFavorite(video("clip")));
        String stored = PreferenceManager.getDefaultSharedPreferences(main).getString("MyObject", "");
        assertTrue(stored.contains(clip.videourl));

        assertFalse("a copy with the same URL removes it", feed.toggleFavorite(video("clip"), main));
        assertFalse(feed.isFavorite(clip));
        // Removing the only favourite stores an empty JSON array rather than dropping the key.
        assertEquals("[]", PreferenceManager.getDefaultSharedPreferences(main).getString("MyObject", null));
    }
}
