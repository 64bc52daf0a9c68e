package com.pribelio.videomaker.teluguvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pribelio.videomaker.teluguvideomaker.di.MainActivity;
import com.pribelio.videomaker.teluguvideomaker.model.videoinfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.state.VideoFeedManager;

public class FeedTest extends ServerTest {

    @Before
    public void resetFeed() {
        VideoFeedManager.prefetchedVideos.clear();
        VideoFeedManager.canFetch = true;
        VideoFeedManager.useCreatedEndpoint = false;
        VideoFeedManager.languageIndex = 0;
    }

    @Test
    public void mainActivityFetchesTheChosenLanguagesFeed() throws Exception {
        VideoFeedManager.languageIndex = 1;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(server.url(), VideoFeedManager.baseUrl);
        await(() -> VideoFeedManager.prefetchedVideos.size() >= 3);
        assertEquals("Kannada dance", VideoFeedManager.prefetchedVideos.get(0).user);
        for (videoinfo video : VideoFeedManager.prefetchedVideos) {
            assertTrue(video.user.startsWith("Kannada"));
            assertTrue(video.videourl.startsWith(server.url()));
        }
    }
}
