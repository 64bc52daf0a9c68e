/*
 * Lists the device's music tracks and hands a trimmed choice back to the editor. onCreate fills
 * audioItems through loadAudio before wrapping it in AudioListAdapter, so the rows exist when the
 * list first binds. Row taps handled outside this class drive the shared player, playingIndex,
 * pendingPosition and selectedAudio. useSelectedAudio then reads selectedAudio and opens the trim
 * sheet. The caller's DURATION extra sets the sheet's fixed gap, and onDestroy releases whatever
 * player the field holds at the end.
 */
package com.pribelio.videomaker.teluguvideomaker.ui;

import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.model.AudioClass;

import app.adapter.AudioListAdapter;
import app.albetia.AlbeTiaFragment;

import java.util.ArrayList;

/**
 * The device's music, for the editor. Tapping a row plays it, again pauses it, and again resumes
 * it (AudioPlayClickListener); Use opens the trim sheet (AlbeTiaFragment), whose Trim returns the
 * start time and the track to the editor.
 */
public class ActivityMagicalAudioList extends AppCompatActivity {
    /**
     * Filled once by loadAudio; the adapter is given this same list, so the list must be complete
     * before the adapter is built.
     */
    public ArrayList<AudioClass> audioItems = new ArrayList<>();
    public AudioListAdapter audioAdapter;
    /**
     * Public so row click handling can pause, resume or replace it; onDestroy releases the one it
     * holds last.
     */
    public MediaPlayer player = new MediaPlayer();
    /** The row that is playing, or -1. */
    public int playingIndex = -1;
    /** The row that is paused, or -1. */
    public int pendingPosition = -1;
    /**
     * Set by row taps; useSelectedAudio dereferences it, so a row must have been tapped first.
     */
    public AudioClass selectedAudio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magical_audio_list);
        // Must come before the adapter is created, because nothing notifies the adapter of rows
        // added later.
        loadAudio();
        RecyclerView audioList = findViewById(R.id.rvAudioList);
        audioList.setLayoutManager(new LinearLayoutManager(this));
        audioAdapter = new AudioListAdapter(this, audioItems);
        audioList.setAdapter(audioAdapter);
    }

    /** The device's music tracks, from the media store. */
    public void loadAudio() {
        // The column order fixes the cursor indexes used below: 0 title, 1 path, 2 duration in ms,
        // 3 album, 4 album id.
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID};
        // Only rows whose IS_MUSIC is non-zero, sorted by title.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // With no cursor the list stays empty and the screen shows no rows.
        if (cursor == null) {
            return;
        }
        // Each track's art URI is this base with its album id appended, so album id 1 gives
        // .../albumart/1.
        Uri albumArt = Uri.parse("content://media/external/audio/albumart");
        while (cursor.moveToNext()) {
            // The AudioClass arguments are title, path, duration, art URI and album, in that
            // order.
            audioItems.add(new AudioClass(cursor.getString(0), cursor.getString(1), cursor.getInt(2),
                    ContentUris.withAppendedId(albumArt, cursor.getLong(4)), cursor.getString(3)));
        }
        cursor.close();
    }

    /**
     * Opens the trim sheet for the selected track: its length (ms) is the range and the video's
     * length (the DURATION extra, in seconds) is the fixed gap.
     */
    public void useSelectedAudio() {
        // Pausing here keeps the track from playing on under the trim sheet.
        if (player.isPlaying()) {
            player.pause();
        }
        Bundle arguments = new Bundle();
        arguments.putInt("duration", selectedAudio.getDuration());
        // With no DURATION extra the gap is 0; an extra of 23 gives a selected range 23 wide.
        arguments.putInt("fixGap", getIntent().getIntExtra("DURATION", 0));
        AlbeTiaFragment fragment = new AlbeTiaFragment();
        fragment.setArguments(arguments);
        fragment.show(getSupportFragmentManager(), "trim");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player last, so a track still playing stops with the screen.
        player.release();
    }
}
