/*
 * Drives ActivityVideoEditor and the music list under Robolectric, using the show, await, idle and
 * destroy helpers from ServerTest. template() builds a template folder on disk with real ffmpeg.
 * editor() opens the editor on it, and render() presses Create and waits for the share screen. The
 * rendered file is then checked with ffprobe, and the ffmpeg arguments are read back from the last
 * #DEBUG log line. The music test registers MusicProvider under the media store authority and
 * fixes every clip's length, so play, pause, resume and trim can be traced through the list.
 */
package com.pribelio.videomaker.teluguvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.exoplayer2.Player;
import com.pribelio.videomaker.teluguvideomaker.model.AudioClass;
import com.pribelio.videomaker.teluguvideomaker.model.EffectClass;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityMagicalAudioList;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityShareVideo;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityVideoEditor;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import app.state.FileUtils;

/** The editor renders a video; the music list and trim. */
public class EditorTest extends ServerTest {

    /** Runs Debian's ffmpeg, as the editor's ffmpeg stand-in does. */
    static void ffmpeg(String... arguments) throws Exception {
        // The five fixed flags come first, then the caller's words, so ffmpeg("-i", "x") builds a
        // seven-word command.
        String[] command = new String[arguments.length + 5];
        System.arraycopy(new String[]{"ffmpeg", "-nostdin", "-v", "error", "-y"}, 0, command, 0, 5);
        System.arraycopy(arguments, 0, command, 5, arguments.length);
        // A non-zero exit code fails the test at once rather than leaving a missing file for
        // later.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    /**
     * Returns one CSV line per stream, such as "video,960,540" followed by a newline; an audio
     * stream's line contains "audio".
     */
    static String probe(File video) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height",
                "-of", "csv=p=0", video.getPath()).start();
        // Reads all output before waiting, so a full pipe cannot stall the process.
        String streams = new String(probe.getInputStream().readAllBytes());
        assertEquals(0, probe.waitFor());
        return streams;
    }

    /** A small template like the server's: its system_log, two 960x540 images and a short video. */
    private static File template() throws Exception {
        // The folder is named tpl so that editor(), which builds an effect named tpl, finds it
        // already unpacked.
        File template = new File(FileUtils.getBaseDirectory(app()) + "tpl");
        template.mkdirs();
        // The system_log comes from the server's love template; the two images are 960x540, the
        // size the crop test expects.
        Files.copy(new File("stubs/server-data/templates/love/system_log").toPath(), new File(template, "system_log").toPath());
        ffmpeg("-f", "lavfi", "-i", "color=c=red:s=960x540", "-frames:v", "1", new File(template, "image1.png").getPath());
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=960x540", "-frames:v", "1", new File(template, "image2.png").getPath());
        // A two-second test pattern; the failure test deletes it to make rendering fail.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=2:size=480x270:rate=25", "-pix_fmt", "yuv420p", new File(template, "output.mp4").getPath());
        return template;
    }

    private ActivityVideoEditor editor() throws Exception {
        EffectClass effect = EffectsTest.effect("tpl", server.url() + "templates/love.zip");
        ActivityVideoEditor editor = show(ActivityVideoEditor.class, new Intent().putExtra("effect", Parcels.wrap(effect)));
        // The player is set up asynchronously, so the editor is only returned once it exists.
        await(() -> editor.player != null);
        return editor;
    }

    private static List<String> command() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("#DEBUG");
        // Strips the FFMPEG prefix from the last #DEBUG message and splits it where one quoted
        // argument ends and the next begins; the tests only look at inner elements.
        return List.of(logs.get(logs.size() - 1).msg.replace("  FFMPEG  ", "").split("\",\""));
    }

    private static File render(ActivityVideoEditor editor) throws Exception {
        // Returns the saved_file_path of the share intent once it is started.
        editor.nextCreateLayout.performClick();
        assertTrue(editor.progressDialog.isShowing());
        Intent[] share = new Intent[1];
        // Each poll takes the next started intent, so unrelated intents are consumed until the
        // share screen's intent appears.
        await(() -> (share[0] = shadowOf(editor).getNextStartedActivity()) != null && share[0].getComponent() != null
                && share[0].getComponent().getClassName().equals(ActivityShareVideo.class.getName()));
        return new File(share[0].getStringExtra("saved_file_path"));
    }

    @Test
    public void aPickedPhotoTakesItsSlotAndCreateRendersAPlayableVideo() throws Exception {
        template();
        ActivityVideoEditor editor = editor();
        // The editor plays on open and has one slot per template image, two here.
        assertTrue(editor.player.getPlayWhenReady());
        assertEquals(2, editor.imageAdapter.getItemCount());

        File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        ffmpeg("-f", "lavfi", "-i", "color=c=green:s=800x800", "-frames:v", "1", photo.getPath());
        // Measure and layout create view holders, without which findViewHolderForAdapterPosition
        // returns null.
        editor.imageRecyclerView.measure(2000, 500);
        editor.imageRecyclerView.layout(0, 0, 2000, 500);
        editor.imageRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_selected).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The picked photo comes back as a content URI from the app's FileProvider, under the
        // package name plus ".provider".
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(app(), app().getPackageName() + ".provider", photo)));
        // An accepted pick goes straight to cropping; the crop activity is run and its result fed
        // back to the editor.
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        CropImageActivity cropper = show(CropImageActivity.class, crop);
        shadowOf(editor).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        String cropped = editor.imagePaths.get(1);
        // The cropped file lives in the cache directory and replaces slot 1's path.
        assertTrue(cropped.startsWith(app().getCacheDir().getPath()));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decoding bounds only reads the size: the 800x800 photo must come out at the template
        // image's 960x540.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped, size);
        assertEquals("scaled to the template image", 960, size.outWidth);
        assertEquals(540, size.outHeight);

        File video = render(editor);
        destroy(editor);
        // Destroying the editor releases its player, which leaves it idle.
        assertEquals(Player.STATE_IDLE, editor.player.getPlaybackState());
        assertTrue(video.getPath().startsWith(FileUtils.getBaseDirectory(editor) + "musicaloutput"));
        assertEquals("video,960,540\n", probe(video));
        List<String> command = command();
        assertTrue(command.contains(cropped));
        // Without music the command has no -shortest.
        assertFalse("no music: the c block", command.contains("-shortest"));
    }

    @Test
    public void withMusicThePBlockMapsTheTrackFromItsStartTime() throws Exception {
        template();
        ActivityVideoEditor editor = editor();
        File song = new File(app().getCacheDir(), "song.mp3");
        // An eight-second tone, matching the 8000 ms given to the track below.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=8", song.getPath());
        editor.musicButton.performClick();
        Intent music = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ActivityMagicalAudioList.class.getName(), music.getComponent().getClassName());
        // The 4 comes from effect.duration in EffectsTest.effect.
        assertEquals(4, music.getIntExtra("DURATION", 0));
        AudioClass track = new AudioClass("song", song.getPath(), 8000, null, "album");
        shadowOf(editor).receiveResult(music, Activity.RESULT_OK,
                new Intent().putExtra("start_time", "3").putExtra("audio_path", Parcels.wrap(track)));

        File video = render(editor);
        String streams = probe(video);
        assertTrue(streams, streams.contains("video,960,540") && streams.contains("audio"));
        List<String> command = command();
        int audio = command.indexOf(song.getPath());
        assertEquals(List.of("-ss", "3", "-i"), command.subList(audio - 3, audio));
        // With music, -shortest ends the output with its shortest stream, so the eight-second
        // track cannot lengthen the video.
        assertTrue(command.contains("-shortest"));
    }

    @Test
    public void expandTokensTurnsEachPlaceholderIntoItsFfmpegWord() throws Exception {
        // The activity is only built, not created: expandTokens needs no lifecycle.
        ActivityVideoEditor editor = Robolectric.buildActivity(ActivityVideoEditor.class,
                new Intent().putExtra("effect", Parcels.wrap(EffectsTest.effect("tpl", "")))).get();
        assertEquals("-filter_complex", editor.expandTokens("{system}"));
        // Each braced token is swapped for its word, and the text around the tokens is left as is.
        assertEquals("[0]alphamerge[a];[a]setsar=1,zoompan=z=1,fade=t=in,concat=n=2[b];[b]overlay=0:0",
                editor.expandTokens("[0]{systembeta}[a];[a]{sarlog}=1,{alphaversion}=z=1,{scancode}=t=in,{syscon}=n=2[b];[b]{logdash}=0:0"));
        assertEquals("-map", editor.expandTokens("{dashcode}"));
    }

    @Test
    public void fewerPhotosThanTheTemplateWantsRenderNothing() throws Exception {
        // With one of two images gone, the template asks for more photos than there are.
        new File(template(), "image2.png").delete();
        ActivityVideoEditor editor = editor();
        editor.nextCreateLayout.performClick();
        // No dialog appears; the sleep and idle give any late render time to start an activity
        // before checking that none did.
        assertFalse(editor.progressDialog.isShowing());
        Thread.sleep(500);
        idle();
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void aRenderThatFailsClosesItsDialogAndSaysSo() throws Exception {
        // Without output.mp4 the render fails, so the dialog must close and a toast must report
        // it.
        new File(template(), "output.mp4").delete();
        ActivityVideoEditor editor = editor();
        editor.nextCreateLayout.performClick();
        assertTrue(editor.progressDialog.isShowing());
        await(() -> !editor.progressDialog.isShowing());
        assertEquals("Video could not be created", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void aCancelledPickChangesNothingAndBackAsksFirst() throws Exception {
        template();
        ActivityVideoEditor editor = editor();
        // A copy, so later changes to imagePaths cannot alter the snapshot.
        List<String> before = List.copyOf(editor.imagePaths);
        editor.imageRecyclerView.measure(2000, 500);
        editor.imageRecyclerView.layout(0, 0, 2000, 500);
        editor.imageRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_selected).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled pick starts no crop.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertEquals(before, editor.imagePaths);

        editor.onBackPressed();
        Dialog goBack = ShadowDialog.getLatestDialog();
        assertTrue(goBack.isShowing());
        // The leave dialog pauses playback; No resumes it and stays, while Yes finishes the
        // editor.
        assertFalse(editor.player.getPlayWhenReady());
        goBack.findViewById(R.id.txt_no).performClick();
        assertTrue(editor.player.getPlayWhenReady());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        goBack.findViewById(R.id.txt_yes).performClick();
        assertTrue(editor.isFinishing());
    }

    /** The device's music, as the media store lists it. */
    public static class MusicProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Built on the caller's projection, so the cursor's columns match the query's indexes.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Morning raga", "/music/raga.mp3", 95000, "Ragas", 1L});
            cursor.addRow(new Object[]{"Evening song", "/music/song.mp3", 60000, "Songs", 2L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void theMusicListPlaysPausesResumesAndTrimReturnsTheStartTime() throws Exception {
        Robolectric.setupContentProvider(MusicProvider.class, MediaStore.AUTHORITY);
        // Every data source reports a 95000 ms length, so playback starts with no real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(95000, 0));
        // DURATION 23 becomes the trim sheet's fixed gap.
        ActivityMagicalAudioList music = show(ActivityMagicalAudioList.class, new Intent().putExtra("DURATION", 23));
        assertEquals(2, music.audioAdapter.getItemCount());
        RecyclerView list = music.findViewById(R.id.rvAudioList);

        row(list, 0).performClick();
        assertTrue(music.player.isPlaying());
        assertEquals("/music/raga.mp3", music.selectedAudio.getAudioPath());
        row(list, 0).performClick();
        assertFalse(music.player.isPlaying());
        // Pausing records row 0 as the paused row.
        assertEquals(0, music.pendingPosition);
        row(list, 0).performClick();
        assertTrue(music.player.isPlaying());
        // Row 0 is paused again before row 1 is tapped; the later tap on row 0 shows that the
        // paused row restarts.
        row(list, 0).performClick();
        MediaPlayer raga = music.player;
        row(list, 1).performClick();
        assertEquals("/music/song.mp3", music.selectedAudio.getAudioPath());
        // Tapping another row replaces the player, and the old one ends up in its END state.
        assertEquals("the other row's player is let go", ShadowMediaPlayer.State.END, shadowOf(raga).getState());
        row(list, 0).performClick();
        assertTrue(music.player.isPlaying());
        assertEquals("the paused row starts again, not the other", "/music/raga.mp3", music.selectedAudio.getAudioPath());

        // A track that can't be opened leaves no row playing.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/music/song.mp3"), new IOException("unreadable"));
        // Opening this path now throws, which must clear both the playing row and the adapter's
        // selection.
        row(list, 1).performClick();
        assertEquals(-1, music.playingIndex);
        assertEquals(-1, music.audioAdapter.selectedPosition);
        row(list, 0).performClick();
        assertTrue(music.player.isPlaying());

        row(list, 0).findViewById(R.id.cv_use).performClick();
        // idle lets the fragment transaction show the sheet.
        idle();
        assertFalse("the track pauses for the trim", music.player.isPlaying());
        Dialog sheet = ShadowDialog.getLatestDialog();
        CrystalRangeSeekbar range = sheet.findViewById(R.id.rangeSeekbar);
        // The selected span equals the fixed gap of 23.
        assertEquals(23, range.getSelectedMaxValue().intValue() - range.getSelectedMinValue().intValue());
        // Moving the start to 12 must come back to the editor as the string "12".
        range.setMinStartValue(12).apply();
        sheet.findViewById(R.id.bt_trim).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(music).getResultCode());
        Intent result = shadowOf(music).getResultIntent();
        assertEquals("12", result.getStringExtra("start_time"));
        assertEquals("/music/raga.mp3", ((AudioClass) Parcels.unwrap(result.getParcelableExtra("audio_path"))).getAudioPath());
        assertTrue(music.isFinishing());
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out on every call, so the holder for the position exists after earlier
        // taps.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
