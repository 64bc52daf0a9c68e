/*
 * Lists saved videos in a two-column grid, or shows an empty view when none qualify. loadVideos
 * scans the saved-videos directory and fills the adapter; it runs on create and again when a
 * request-12 result returns OK. The static isActive flag is set here and read by
 * ActivityPreviewVideo.
 */
package com.pribelio.videomaker.teluguvideomaker.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pribelio.videomaker.teluguvideomaker.R;

import app.adapter.VideoListAdapter;
import app.state.FileUtils;
import app.state.VideoBaseActivity;
import app.decor.SpacingItemDecoration;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

public class ActivitySavedVideo extends VideoBaseActivity {

    public ArrayList<String> videoPaths = new ArrayList<>();
    public RecyclerView videoList;
    public RelativeLayout emptyView;
    public RelativeLayout backButton;
    public Handler handler3 = new Handler();
    /**
     * It holds the same value as the literal 12 checked in onActivityResult.
     */
    public static int requestCode = 12;
    public VideoListAdapter adapter;
    /**
     * Set true in onCreate and read by ActivityPreviewVideo.stopAndRelease.
     */
    public static boolean isActive = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.savedvideo_activity);
        loadBanner(this, (LinearLayout) findViewById(R.id.admobBanner));
        isActive = true;
        this.videoList = (RecyclerView) findViewById(R.id.rv_video_list);
        this.emptyView = (RelativeLayout) findViewById(R.id.rv_no_video_view);
        this.backButton = (RelativeLayout) findViewById(R.id.btn_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivitySavedVideo.this.onBackPressed();
            }
        });
        // The layout has 2 spans, and orientation 1 is VERTICAL.
        this.videoList.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        this.adapter = new VideoListAdapter(this, true);
        this.videoList.addItemDecoration(new SpacingItemDecoration(this, 8));
        this.videoList.setAdapter(this.adapter);
        loadVideos();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the result is RESULT_OK for request 12.
        if (resultCode == RESULT_OK && requestCode == 12) {
            loadVideos();
        }
    }

    @SuppressLint({"WrongConstant"})
    public void loadVideos() {
        try {
            // Clearing first keeps a rescan from duplicating entries.
            this.videoPaths.clear();
            for (File file : new File(FileUtils.getSavedVideosDirectory(this)).listFiles()) {
                String guessContentTypeFromName = URLConnection.guessContentTypeFromName(file.getPath());
                // A file is kept only if its name maps to a video MIME type and it is over 1024
                // bytes. For example, a 500-byte clip.mp4 is skipped, a 2 MB clip.mp4 is kept, and
                // notes.txt is skipped.
                if (guessContentTypeFromName != null && guessContentTypeFromName.startsWith("video") && file.length() > 1024) {
                    this.videoPaths.add(file.getPath());
                }
            }
            // When nothing qualifies, the list is hidden and the adapter is not notified.
            if (this.videoPaths.size() == 0) {
                this.emptyView.setVisibility(0);
                this.videoList.setVisibility(8);
                return;
            }
            this.emptyView.setVisibility(8);
            this.videoList.setVisibility(0);
            // The adapter receives this same list instance, then redraws.
            this.adapter.savedPaths = this.videoPaths;
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.handler3.removeCallbacksAndMessages((Object) null);
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this screen.
        finish();
    }
}
