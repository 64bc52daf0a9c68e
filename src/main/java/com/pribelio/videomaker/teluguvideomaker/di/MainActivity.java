/*
 * Home screen showing a two-column grid of the shared prefetched video list, with three tabs and a
 * banner. onCreate styles the system bars and binds views through ButterKnife. It then restores
 * the favourites list from default shared preferences as Gson JSON and stores feed settings from
 * native methods in VideoFeedManager. Finally it sets up the grid and starts a fetch handled by
 * MainLoadListener. Every tab highlights itself and reshuffles the same list in place, so the tabs
 * differ only in order, not in content.
 */
package com.pribelio.videomaker.teluguvideomaker.di;

import android.app.Activity;
import com.google.gson.Gson;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribelio.videomaker.teluguvideomaker.R;

import app.adapter.VideoAdapter;
import app.listener.MainLoadListener;
import app.state.VideoBaseActivity;
import app.state.VideoFeedManager;
import app.video.feed.core.state.VideoListType;

import java.lang.reflect.Type;
import java.util.Collections;

public class MainActivity extends VideoBaseActivity {
    @BindView(R.id.RvVideoList)
    public RecyclerView RvVideoList;
    @BindView(R.id.trending)
    public LinearLayout trending;
    @BindView(R.id.allvideo)
    public LinearLayout allvideo;
    @BindView(R.id.popular)
    public LinearLayout popular;
    @BindView(R.id.tab1)
    public TextView tab1;
    @BindView(R.id.tab2)
    public TextView tab2;
    @BindView(R.id.tab3)
    public TextView tab3;
    public VideoAdapter videoAdapter;
    public Activity activity;
    public GridLayoutManager gridLayoutManager;
    public VideoAdapter.ItemClickListener listener;

    /**
     * Callers pass the chosen tab first; it gets the tab drawable and the other two are cleared to
     * transparent.
     */
    public void highlightTab(View v1, View v2, View v3) {
        v1.setBackgroundResource(R.drawable.tab);
        v2.setBackgroundColor(Color.parseColor("#00000000"));
        v3.setBackgroundColor(Color.parseColor("#00000000"));
    }

    static {
        // Loads native-lib when the class is first initialised, before any native method below can
        // run.
        System.loadLibrary("native-lib");
    }

    @OnClick
    public void callallvideo() {
        highlightTab(tab1, tab2, tab3);
        // The shuffle reorders the list object the adapter holds, so notifyDataSetChanged redraws
        // the grid in the new order.
        Collections.shuffle(VideoFeedManager.prefetchedVideos);
        videoAdapter.notifyDataSetChanged();

    }

    @OnClick
    public void callpopular() {
        highlightTab(tab3, tab1, tab2);
        Collections.shuffle(VideoFeedManager.prefetchedVideos);
        videoAdapter.notifyDataSetChanged();

    }

    @OnClick
    public void calltrend() {
        highlightTab(tab2, tab1, tab3);
        Collections.shuffle(VideoFeedManager.prefetchedVideos);
        videoAdapter.notifyDataSetChanged();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and later, both system bars are made transparent over the statusbar drawable,
        // which is set as the window background.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            Drawable d = getResources().getDrawable(R.drawable.statusbar);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(d);
        }

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        activity = MainActivity.this;
        // The shared favourites list is cleared and then replaced when saved JSON exists. An empty
        // string means nothing was saved, and the list stays empty.
        VideoFeedManager.favoriteVideos.clear();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        String json = sharedPref.getString("MyObject", "");
        // Gson needs the full generic list type to build the list's elements, and VideoListType
        // supplies it.
        Type type = new VideoListType().getType();
        if (!json.equals(""))
            VideoFeedManager.favoriteVideos = gson.fromJson(json, type);
        // Feed settings are read from the native library.
        if (!VideoFeedManager.getInstance().isVpnActive()) {
            // These fields are set only when isVpnActive returns false; otherwise they keep
            // whatever values they had.
            VideoFeedManager.getInstance().cachedToken = stringFromJNI();
            VideoFeedManager.getInstance().cachedLocale = stringFromJNI1();
            VideoFeedManager.getInstance().baseUrl = MyHost();
            VideoFeedManager.getInstance().feedPath = Mypath();
            VideoFeedManager.getInstance().cachedRegion = funny();
            VideoFeedManager.getInstance().createdFeedPrefix = VideoStatus();
        }
        // A tap shows an ad first (AdGatedClickListener), then opens ActivityVideoPreview at that
        // position (PreviewAdListener).
        listener = new MainScreenHolder(this);

        // Two columns.
        gridLayoutManager = new GridLayoutManager(activity, 2);
        RvVideoList.setLayoutManager(gridLayoutManager);
        // The adapter gets the shared prefetched list object itself, the same one the preview
        // screen reads and the tabs shuffle.
        videoAdapter = new VideoAdapter(this, listener, VideoFeedManager.prefetchedVideos);
        RvVideoList.setAdapter(videoAdapter);
        VideoFeedManager.fetchVideos(new MainLoadListener(this), this);
        loadBanner(this, (LinearLayout) findViewById(R.id.LlBanner));
    }

    /**
     * The grid adapter's listener: the screen the ad is shown from and the preview is opened from.
     */
    public static class MainScreenHolder implements VideoAdapter.ItemClickListener {
        public final MainActivity activity;

        public MainScreenHolder(MainActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Native methods from native-lib; each returns one of the values onCreate stores in
     * VideoFeedManager.
     */
    public native String stringFromJNI();

    public native String stringFromJNI1();

    public native String MyHost();

    public native String Mypath();

    public native String VideoStatus();

    public native String funny();
}
