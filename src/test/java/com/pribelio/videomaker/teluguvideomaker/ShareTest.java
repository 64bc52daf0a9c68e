/*
 * Tests the screens that follow a render: the share screen, and the saved-videos grid with its
 * preview. The share screen plays a freshly encoded clip and can save it, share it or leave. Clips
 * are produced by running ffmpeg through EditorTest into the app's base directory. The share
 * screen receives that path and a wrapped effect in its intent. Results are read from the
 * ExoPlayer state, toasts, dialogs, started intents and files on disk. These include that saving
 * moves the file, and that a delete in the preview returns RESULT_OK so the grid reloads.
 */
package com.pribelio.videomaker.teluguvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityMyAdvertisement;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityPreviewVideo;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivitySavedVideo;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityShareVideo;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.state.FileUtils;

/** The share screen, the saved videos, the saved preview. */
public class ShareTest extends ServerTest {

    /**
     * Encodes a one-second 320x180 test pattern at 25 frames per second. The nanoTime suffix keeps
     * names apart when one test renders several clips, as the saved-videos test does.
     */
    private static File rendered() throws Exception {
        File video = new File(FileUtils.getBaseDirectory(app()), "musicaloutput" + System.nanoTime() + ".mp4");
        EditorTest.ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=320x180:rate=25", "-pix_fmt", "yuv420p", video.getPath());
        return video;
    }

    /**
     * Opens the share screen with the clip's path and a Parcels-wrapped effect built by
     * EffectsTest.effect.
     */
    private ActivityShareVideo share(File video) {
        return show(ActivityShareVideo.class, new Intent()
                .putExtra("saved_file_path", video.getPath())
                .putExtra("effect", Parcels.wrap(EffectsTest.effect("tpl", ""))));
    }

    /**
     * Returns the class name of the next started activity and throws if none was started.
     */
    private static String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theShareScreenPlaysSavesAndShares() throws Exception {
        File video = rendered();
        ActivityShareVideo screen = share(video);
        // Playback starts at once on the given file, and the full-player button toggles between
        // pause and play.
        assertTrue(screen.player.getPlayWhenReady());
        assertEquals(video.getPath(), ((ExtractorMediaSource) screen.mediaSource).uri.toString());
        screen.findViewById(R.id.bt_full_player).performClick();
        assertFalse(screen.player.getPlayWhenReady());
        screen.findViewById(R.id.bt_full_player).performClick();
        assertTrue(screen.player.getPlayWhenReady());

        screen.whatsappButton.performClick();
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        // Installing a package under this name makes the facebook button target it. The shared
        // stream is a content URI, so the file goes through FileProvider, whose root cache
        // ServerTest clears before each test.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app().getPackageManager()).installPackage(facebook);
        screen.facebookButton.performClick();
        Intent toFacebook = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.facebook.katana", toFacebook.getPackage());
        Uri shared = toFacebook.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        screen.moreButton.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());

        // The first save moves the clip into the saved-videos folder, switches the player to the
        // new path and toasts the location. A second press only reports that the video is already
        // saved.
        screen.downloadButton.performClick();
        File saved = new File(screen.videoPath);
        assertEquals("Video Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals(new File(FileUtils.getSavedVideosDirectory(screen)), saved.getParentFile());
        assertTrue(saved.length() > 1024);
        assertFalse("the source is moved", video.exists());
        assertEquals(saved.getPath(), ((ExtractorMediaSource) screen.mediaSource).uri.toString());
        screen.downloadButton.performClick();
        assertEquals(screen.getString(R.string.video_is_saved) + " " + saved.getPath(), ShadowToast.getTextOfLatestToast());

        screen.creationButton.performClick();
        assertEquals(ActivitySavedVideo.class.getName(), opened(screen));
        screen.findViewById(R.id.btn_back).performClick();
        assertEquals("saved: back leaves at once", ActivityMyAdvertisement.class.getName(), opened(screen));
        // Destroying the screen leaves its player in STATE_IDLE.
        destroy(screen);
        assertEquals(Player.STATE_IDLE, screen.player.getPlaybackState());
    }

    @Test
    public void backBeforeSavingAsksWhetherToSave() throws Exception {
        File video = rendered();
        ActivityShareVideo screen = share(video);
        // Back before saving shows a dialog: No leaves the clip where it was, while Yes saves it
        // to exportPath, removes the source and then leaves.
        screen.findViewById(R.id.btn_back).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.txt_no).performClick();
        assertEquals(ActivityMyAdvertisement.class.getName(), opened(screen));
        assertTrue("not saved", video.exists());

        // A second share screen reuses the same clip, which still exists after No.
        screen = share(video);
        screen.findViewById(R.id.btn_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        assertEquals(ActivityMyAdvertisement.class.getName(), opened(screen));
        assertFalse(video.exists());
        assertTrue(new File(screen.exportPath).exists());

        // Once saved, a system back press also leaves directly and finishes the screen.
        screen.onBackPressed();
        assertEquals(ActivityMyAdvertisement.class.getName(), opened(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSaveThatFailsSaysSoAndBackStillAsks() throws Exception {
        File video = rendered();
        ActivityShareVideo screen = share(video);
        // Deleting the source before saving makes the save fail. saved stays false, so back still
        // asks.
        video.delete();
        screen.downloadButton.performClick();
        assertEquals("Video could not be saved", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.saved);
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void savedVideosListsVideosOverOneKilobyteAndReloadsAfterADelete() throws Exception {
        File folder = new File(FileUtils.getSavedVideosDirectory(app()));
        // With the folder still empty, the grid shows its empty view.
        ActivitySavedVideo empty = show(ActivitySavedVideo.class);
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());

        File video = new File(folder, "Video_1.mp4");
        Files.copy(rendered().toPath(), video.toPath());
        // Only Video_1.mp4 should be listed: tiny.mp4 is exactly 1024 bytes, not over a kilobyte,
        // and notes.txt is not an mp4 although it is larger.
        Files.write(new File(folder, "tiny.mp4").toPath(), new byte[1024]);
        Files.write(new File(folder, "notes.txt").toPath(), new byte[4096]);
        // The shadow retriever reports a width of 320 for this path alone; other files have no
        // readable width.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ActivitySavedVideo saved = show(ActivitySavedVideo.class);
        assertEquals(1, saved.adapter.getItemCount());
        assertEquals(video.getPath(), saved.videoPaths.get(0));

        saved.videoList.measure(1000, 2000);
        saved.videoList.layout(0, 0, 1000, 2000);
        // Tapping the thumbnail starts ActivityPreviewVideo for result with request code 12, and
        // that result later makes the grid reload.
        saved.videoList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_theme_image).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(saved).getNextStartedActivityForResult();
        assertEquals(12, opened.requestCode);
        assertEquals(ActivityPreviewVideo.class.getName(), opened.intent.getComponent().getClassName());

        ActivityPreviewVideo preview = show(ActivityPreviewVideo.class, opened.intent);
        // The preview plays at once and shows its action row, with the create button hidden.
        assertTrue(preview.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, preview.actionLayout.getVisibility());
        assertEquals(View.GONE, preview.createButton.getVisibility());
        preview.findViewById(R.id.bt_full_player).performClick();
        assertFalse(preview.player.getPlayWhenReady());
        preview.shareButton.performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        // Sharing puts the saved clip's file URI inside the chooser's EXTRA_INTENT.
        assertEquals(Uri.fromFile(video), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // In the delete dialog, No keeps both the file and the screen. Yes deletes the file, sets
        // RESULT_OK and finishes.
        preview.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_no).performClick();
        assertTrue("No keeps the file", video.exists());
        assertFalse(preview.isFinishing());
        preview.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        assertFalse(video.exists());
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        // Passing the result back makes the grid rescan, and it finds no video that qualifies.
        shadowOf(saved).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(View.VISIBLE, saved.emptyView.getVisibility());
        assertTrue(saved.videoPaths.isEmpty());

        // A video whose width can't be read gets the wide tile.
        Files.copy(rendered().toPath(), new File(folder, "Video_2.mp4").toPath());
        // A null result intent still triggers a rescan, which picks up Video_2.mp4.
        shadowOf(saved).receiveResult(opened.intent, Activity.RESULT_OK, null);
        saved.videoList.measure(1000, 2000);
        saved.videoList.layout(0, 0, 1000, 2000);
        View tile = saved.videoList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_theme_image);
        // The tile width is half the screen width less 16 dp. With no readable video width the
        // height is 9/16 of it, so a tile 320 px wide is 180 px tall.
        int width = saved.getResources().getDisplayMetrics().widthPixels / 2 - FileUtils.dpToPx(saved, 16);
        assertEquals(width * 9 / 16, tile.getLayoutParams().height);
    }

}
