/*
 * Tests the full-screen video pager and its ActivityFunnyPlayer subclass after MainActivity has
 * loaded the default six-item feed into VideoFeedManager's static list. Each test opens the player
 * at a position, then drives it through RecyclerView scrolling and button clicks. Results are
 * observed through the VideoView shadow, toasts, started intents, shared preferences and
 * AdsManager.canShow. The tests cover play and pause, favourites, binding each page's video while
 * swiping, download and share, loading the next feed page from the end, and when an ad is spent.
 */
package com.pribelio.videomaker.teluguvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.di.ActivityFunnyPlayer;
import com.pribelio.videomaker.teluguvideomaker.di.ActivityVideoPreview;
import com.pribelio.videomaker.teluguvideomaker.di.MainActivity;
import com.pribelio.videomaker.teluguvideomaker.model.videoinfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import app.state.VideoFeedManager;

/** The video pager and the funny player. */
public class PlayerTest extends ServerTest {

    /** Opens the player at position, once MainActivity has loaded the Telugu feed (six videos). */
    private ActivityVideoPreview open(Class<? extends ActivityVideoPreview> screen, int position) throws Exception {
        // Storage and camera permissions are granted first, so download and share are not held up
        // by a permission request.
        grantPermissions();
        Robolectric.buildActivity(MainActivity.class).create();
        // Waits until the fetch has finished and all six items are present, so the position extra
        // points at a real item.
        await(() -> VideoFeedManager.canFetch && VideoFeedManager.prefetchedVideos.size() == 6);
        ActivityVideoPreview preview = show(screen, new Intent().putExtra("position", position));
        // Idling lets the pager lay out and bind the page at the requested position.
        idle();
        return preview;
    }

    private static VideoView pageVideo(ActivityVideoPreview preview) {
        // Takes the first attached page, which is the visible one while the pager rests on a
        // position.
        return preview.recyclerView.getChildAt(0).findViewById(R.id.video_view);
    }

    /**
     * scrollToPosition moves without reporting a scroll-state change, so the idle state is passed
     * to the layout manager by hand. The assertions after each settle show that this call updates
     * currentPosition.
     */
    private static void settleOn(ActivityVideoPreview preview, int position) {
        preview.recyclerView.scrollToPosition(position);
        idle();
        preview.layoutManager.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void thePagerPlaysTheTappedVideoAndItsButtonsWork() throws Exception {
        ActivityVideoPreview preview = open(ActivityVideoPreview.class, 2);
        VideoView video = pageVideo(preview);
        assertEquals(VideoFeedManager.prefetchedVideos.get(2).videourl, shadowOf(video).getVideoURIString());
        // The page opened at position 2 plays its own URL, and the play button then pauses it.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        preview.recyclerView.getChildAt(0).findViewById(R.id.img_play).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());

        // Like adds the current video to favourites and persists it; a second player opened at the
        // same position then shows the liked icon.
        preview.likeButton.performClick();
        videoinfo third = VideoFeedManager.prefetchedVideos.get(2);
        assertTrue(VideoFeedManager.getInstance().isFavorite(third));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(preview).getString("MyObject", "").contains(third.videourl));
        ActivityVideoPreview again = show(ActivityVideoPreview.class, new Intent().putExtra("position", 2));
        assertEquals(R.drawable.ic_like, shadowOf(again.likeButton.getDrawable()).getCreatedFromResId());
        preview.likeButton.performClick();
        assertFalse(VideoFeedManager.getInstance().isFavorite(third));
        settleOn(preview, 3);
        assertEquals(3, preview.currentPosition);
        // Swiping to the last page and back to the first, each page that comes in, new or
        // recycled, gets its own video.
        int half = preview.recyclerView.getHeight() / 2;
        for (int step = 0; step < 14; step++) {
            preview.recyclerView.scrollBy(0, step < 4 ? half : -half);
            for (int i = 0; i < preview.recyclerView.getChildCount(); i++) {
                View page = preview.recyclerView.getChildAt(i);
                String url = preview.videoList.get(preview.recyclerView.getChildAdapterPosition(page)).videourl;
                assertEquals(url, shadowOf((VideoView) page.findViewById(R.id.video_view)).getVideoURIString());
            }
        }

        // With no favourites left, the liked-videos button only toasts. After the current video is
        // liked, it opens a pager flagged with islikevideo.
        preview.findViewById(R.id.btn_likevideo).performClick();
        assertEquals("No Video Found", ShadowToast.getTextOfLatestToast());
        preview.likeButton.performClick();
        preview.findViewById(R.id.btn_likevideo).performClick();
        Intent favourites = shadowOf(preview).getNextStartedActivity();
        assertTrue(favourites.hasExtra("islikevideo"));
        ActivityVideoPreview liked = show(ActivityVideoPreview.class, favourites);
        // The favourites pager holds only the single liked video, hides like and shows back.
        assertEquals(1, liked.pagerAdapter.getItemCount());
        assertEquals(View.GONE, liked.likeButton.getVisibility());
        assertEquals(View.VISIBLE, liked.backButton.getVisibility());

        preview.findViewById(R.id.btn_Home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadSavesTheVideoAndSharingToAMissingAppSaysSo() throws Exception {
        ActivityVideoPreview preview = open(ActivityVideoPreview.class, 3);
        // Download fetches the item at position 3 from the server. The toast text after its fixed
        // prefix is the saved path, inside a folder named after the app in external storage.
        preview.downloadButton.performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Image save at:"));
        File saved = new File(ShadowToast.getTextOfLatestToast().toString().substring("Image save at:".length()));
        assertEquals(new File(Environment.getExternalStorageDirectory(), preview.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().endsWith("telugu-dialogue.mp4"));
        // More than 1000 bytes shows that the video's content was written, not an empty file.
        assertTrue(saved.length() > 1000);

        // No such app is installed under Robolectric, so this button only toasts.
        preview.whatsappButton.performClick();
        await(() -> "Please Install Whatsapp".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The chooser intent is awaited because it arrives only after background work.
        preview.shareButton.performClick();
        await(() -> {
            Intent chooser = shadowOf(preview).getNextStartedActivity();
            return chooser != null && Intent.ACTION_CHOOSER.equals(chooser.getAction());
        });

        // A video that can't be fetched is not said to be saved.
        preview.videoList.get(3).videourl = server.url() + "gone/telugu-dialogue.mp4";
        preview.downloadButton.performClick();
        await(() -> "Download failed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theLastPageAsksForMoreAndEveryFifthPageShowsAnAd() throws Exception {
        // Opening on the last of six items requests the next page, whose first item becomes
        // position 6.
        ActivityVideoPreview preview = open(ActivityVideoPreview.class, 5);
        await(() -> preview.pagerAdapter.getItemCount() > 6);
        assertEquals("Telugu dance", preview.videoList.get(6).user);

        // Settling on position 4 leaves canShow true, while settling on 5 spends the allowance.
        settleOn(preview, 4);
        assertTrue(AdsManager.getInstance().canShow);
        settleOn(preview, 5);
        assertFalse(AdsManager.getInstance().canShow);
        assertEquals(5, preview.currentPosition);
    }

    @Test
    public void theFunnyPlayerWorksWhenStartedDirectly() throws Exception {
        // The funny player is opened directly, and its like and download act on the item at
        // position 5.
        ActivityFunnyPlayer player = (ActivityFunnyPlayer) open(ActivityFunnyPlayer.class, 5);
        assertEquals(ShadowVideoView.START, shadowOf(pageVideo(player)).getCurrentVideoState());
        player.likeButton.performClick();
        assertTrue(VideoFeedManager.getInstance().isFavorite(player.videoList.get(5)));
        player.downloadButton.performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("telugu-friends.mp4"));
        // Waits for the next page so that position 7, beyond the original six, exists before
        // settling there.
        await(() -> player.pagerAdapter.getItemCount() > 7);

        settleOn(player, 7);
        assertEquals(7, player.currentPosition);
        // On position 7 the progress view is visible and the video is started.
        assertEquals(View.VISIBLE, player.progressView.getVisibility());
        assertEquals(ShadowVideoView.START, shadowOf(pageVideo(player)).getCurrentVideoState());
        assertFalse("an ad on page 7", AdsManager.getInstance().canShow);
    }
}
