/*
 * Covers the effect list and the preview against the test server, including its paging, its error
 * views and the template download. effect() builds the EffectClass that both this file and
 * EditorTest use. Server failures are produced by repointing the videomaker.server system property
 * and restoring it afterwards. The preview tests follow Create through the download dialog and the
 * unzip into the base directory, and then into the editor.
 */
package com.pribelio.videomaker.teluguvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.pribelio.videomaker.teluguvideomaker.appservice.ResponseData;
import com.pribelio.videomaker.teluguvideomaker.model.EffectClass;
import com.pribelio.videomaker.teluguvideomaker.model.WhatsNewObject;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityListofVideo;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityPreviewVideo;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityVideoEditor;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import app.listeners.WhatsNewCallback;
import app.state.FileUtils;
import retrofit2.Response;

/** The effect templates and the effect preview with its download. */
public class EffectsTest extends ServerTest {

    private ActivityListofVideo allEffects() throws Exception {
        ActivityListofVideo list = show(ActivityListofVideo.class);
        // Waits until every page has loaded and no request is pending.
        await(() -> !list.hasMore && !list.loading);
        return list;
    }

    /**
     * Every effect is 960 wide and 4 seconds long; the editor test relies on that 4 as its
     * DURATION extra.
     */
    static EffectClass effect(String name, String assetUrl) {
        EffectClass effect = new EffectClass();
        effect.name = name;
        effect.asset_name = name + ".zip";
        effect.asset_url = assetUrl;
        // The preview streams this URL until the template has been unzipped.
        effect.video_url = server.url() + "files/" + name + ".mp4";
        effect.width = 960;
        effect.duration = 4;
        return effect;
    }

    private ActivityPreviewVideo preview(EffectClass effect) throws Exception {
        ActivityPreviewVideo preview = show(ActivityPreviewVideo.class, new Intent().putExtra("effect", Parcels.wrap(effect)));
        await(() -> preview.player != null);
        return preview;
    }

    @Test
    public void theListShowsEveryPageAndATapOpensThePreview() throws Exception {
        ActivityListofVideo list = allEffects();
        List<String> names = new ArrayList<>();
        for (EffectClass effect : list.videoAdapter.effects) {
            names.add(effect.getName());
        }
        // All eight effects from every page, in server order.
        assertEquals(List.of("Love Frames", "Birthday Cake", "Wedding Day", "Friends Forever", "Festival Glow",
                "Rainy Mood", "Good Morning", "Sweet Memories"), names);
        assertEquals(View.GONE, list.progressContainer.getVisibility());
        // The update prompt arrives after the list, so it is awaited separately.
        await(() -> list.loadingDialog.isShowing());
        assertEquals("1.1 New version available", list.titleText.getText().toString());

        list.effectRecycler.measure(1000, 4000);
        list.effectRecycler.layout(0, 0, 1000, 4000);
        // Position 6 is "Good Morning" in the order above.
        list.effectRecycler.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.iv_theme_image).performClick();
        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityPreviewVideo.class.getName(), preview.getComponent().getClassName());
        assertEquals("Good Morning", ((EffectClass) Parcels.unwrap(preview.getParcelableExtra("effect"))).getName());
    }

    @Test
    public void anHttpErrorHidesTheSpinner() throws Exception {
        // Points the app at a path the server lacks, giving an HTTP error; finally restores it for
        // later tests.
        System.setProperty("videomaker.server", server.url() + "missing/");
        try {
            ActivityListofVideo list = show(ActivityListofVideo.class);
            await(() -> !list.loading);
            assertEquals(View.GONE, list.progressContainer.getVisibility());
            assertEquals(0, list.videoAdapter.getItemCount());
            assertFalse(list.loadingDialog.isShowing());
        } finally {
            System.setProperty("videomaker.server", server.url());
        }
    }

    @Test
    public void aRequestThatFailsShowsTheNoInternetViewAndRetryAsksThatPageAgain() throws Exception {
        // The socket is closed again at once, leaving a port nothing listens on, so the request
        // fails to connect instead of getting an HTTP error.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("videomaker.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            ActivityListofVideo list = show(ActivityListofVideo.class);
            await(() -> !list.loading);
            assertEquals(View.GONE, list.progressContainer.getVisibility());
            assertEquals(View.VISIBLE, list.noInternetLayout.getVisibility());

            System.setProperty("videomaker.server", server.url());
            // Retry asks for the same page again, now from the working server.
            list.findViewById(R.id.tvRetry).performClick();
            await(() -> list.videoAdapter.getItemCount() > 0);
            assertEquals("Love Frames", list.videoAdapter.effects.get(0).getName());
            assertEquals(View.VISIBLE, list.frameList.getVisibility());
        } finally {
            System.setProperty("videomaker.server", server.url());
        }
    }

    @Test
    public void anArchiveThatCannotBeUnzippedOpensNothing() throws Exception {
        grantPermissions();
        // The asset URL is a PNG, so unzipping fails and no folder named broken may remain.
        ActivityPreviewVideo preview = preview(effect("broken", server.url() + "files/broken.png"));
        preview.createButton.performClick();
        await(() -> !preview.downloadDialog.isShowing());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(new File(FileUtils.getBaseDirectory(preview) + "broken").exists());
    }

    @Test
    public void withoutANetworkTheNoInternetViewShowsUntilRetry() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the no-internet view shows at once; the saved network is restored
        // before retry.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityListofVideo list = show(ActivityListofVideo.class);
        assertEquals(View.VISIBLE, list.noInternetLayout.getVisibility());
        assertEquals(View.GONE, list.frameList.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        list.findViewById(R.id.tvRetry).performClick();
        await(() -> list.videoAdapter.getItemCount() > 0);
        assertEquals(View.VISIBLE, list.frameList.getVisibility());
        assertEquals(View.GONE, list.noInternetLayout.getVisibility());
    }

    @Test
    public void theUpdatePromptShowsOnlyAboveVersionOne() {
        ActivityListofVideo list = Robolectric.buildActivity(ActivityListofVideo.class).create().get();
        ResponseData<WhatsNewObject> answer = new ResponseData<>();
        answer.data = new WhatsNewObject();
        answer.data.setVersion(1);
        // The callback is called directly with a built success response: version 1 gives no
        // prompt, while 2 shows it.
        new WhatsNewCallback(list).onResponse(null, Response.success(answer));
        assertFalse(list.loadingDialog.isShowing());
        answer.data.setVersion(2);
        new WhatsNewCallback(list).onResponse(null, Response.success(answer));
        assertTrue(list.loadingDialog.isShowing());
    }

    @Test
    public void createDownloadsAndUnzipsTheTemplateThenOpensTheEditor() throws Exception {
        grantPermissions();
        EffectClass love = effect("love-frames", server.url() + "templates/love.zip");
        ActivityPreviewVideo preview = preview(love);
        assertTrue(preview.player.getPlayWhenReady());
        assertEquals(Player.STATE_READY, preview.player.getPlaybackState());
        // Before unzipping, the preview plays the effect's remote video_url.
        assertEquals(love.video_url, ((ExtractorMediaSource) preview.mediaSource).uri.toString());
        assertEquals(View.VISIBLE, preview.createButton.getVisibility());

        preview.createButton.performClick();
        assertTrue(preview.downloadDialog.isShowing());
        assertEquals("love-frames", ((TextView) preview.downloadDialog.findViewById(R.id.tv_effect_name)).getText().toString());
        await(() -> !preview.downloadDialog.isShowing());
        Intent editor = shadowOf(preview).getNextStartedActivity();
        assertEquals(ActivityVideoEditor.class.getName(), editor.getComponent().getClassName());
        assertEquals("love-frames", ((EffectClass) Parcels.unwrap(editor.getParcelableExtra("effect"))).getName());
        // The template is unzipped under the base directory, in a folder named after the effect.
        File folder = new File(FileUtils.getBaseDirectory(preview) + "love-frames");
        assertTrue(new File(folder, "system_log").isFile());
        assertTrue(new File(folder, "image2.png").isFile());
        destroy(preview);
        // Destroying the preview alone releases its player.
        assertEquals("released without back", Player.STATE_IDLE, preview.player.getPlaybackState());

        // Once unzipped, the preview plays the template's own output.mp4 and Create goes straight on.
        ActivityPreviewVideo again = preview(love);
        // The second preview plays the unzipped output.mp4 and skips the download.
        assertEquals(new File(folder, "output.mp4").getPath(), ((ExtractorMediaSource) again.mediaSource).uri.toString());
        again.createButton.performClick();
        assertEquals(ActivityVideoEditor.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // Back finishes the preview and stops playback.
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertFalse(again.player.getPlayWhenReady());
    }

    @Test
    public void aQueuedUrlIsNotQueuedAgainAndCancelStopsTheDownload() throws Exception {
        grantPermissions();
        // This socket accepts connections but never answers, so the download stays queued.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ActivityPreviewVideo preview = preview(effect("silent", "http://127.0.0.1:" + silent.getLocalPort() + "/t.zip"));
            preview.createButton.performClick();
            // A queued download has a positive id; cancelling frees the URL, so the next Create
            // gets a new id.
            int first = preview.downloadId;
            assertTrue(first > 0);
            ((TextView) preview.downloadDialog.findViewById(R.id.txt_cancel)).performClick();
            assertFalse(preview.downloadDialog.isShowing());

            preview.createButton.performClick();
            int second = preview.downloadId;
            assertTrue("the cancelled URL is free again", second > 0 && second != first);
            preview.createButton.performClick();
            // A third press while the URL is still queued gives -1.
            assertEquals("already queued", -1, preview.downloadId);
        }
    }

    @Test
    public void createWithoutStoragePermissionOnlySaysSo() throws Exception {
        // Permissions are not granted here, so Create shows only the no-permission toast.
        ActivityPreviewVideo preview = preview(effect("love-frames", server.url() + "templates/love.zip"));
        preview.createButton.performClick();
        assertEquals(preview.getString(R.string.no_permission_text), ShadowToast.getTextOfLatestToast());
        assertFalse(preview.downloadDialog.isShowing());
        assertNull(shadowOf(preview).getNextStartedActivity());
    }
}
