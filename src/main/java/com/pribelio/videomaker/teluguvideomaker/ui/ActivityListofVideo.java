/*
 * Builds a two-column staggered grid of effects and pages it from the server. loadPage checks the
 * network, marks a request in flight and enqueues getEffects with the next page number. The scroll
 * listener calls it again near the end of the list. The loading, hasMore and page fields are
 * shared with VideoListEffectCallback, which receives each page. A dialog built here holds the
 * what's-new layout, with title and subtitle views for WhatsNewCallback.
 */
package com.pribelio.videomaker.teluguvideomaker.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.app.mApplication;
import com.pribelio.videomaker.teluguvideomaker.model.EffectClass;

import app.adapter.VideoListAdapter;
import app.decor.SpacingItemDecoration;
import app.listeners.VideoListEffectCallback;
import app.listeners.WhatsNewCallback;
import app.network.ApiClient;
import app.network.VideoApi;
import app.state.VideoBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect templates, a page at a time from the server (VideoListEffectCallback): the next page
 * is asked for when the list nears its end, while the server still has more. A tap shows an ad,
 * then opens ActivityPreviewVideo for that effect (VideoClickListener). Without a network the
 * no-internet view shows instead; the server's update prompt shows when it has a newer version
 * (WhatsNewCallback).
 */
public class ActivityListofVideo extends VideoBaseActivity {
    /** How close to the end of the list the next page is asked for. */
    public static final int PRELOAD_DISTANCE = 4;

    /**
     * Set by loadPage; while it is true, the scroll listener asks for nothing.
     */
    public boolean loading = false;
    public boolean hasMore = true;
    /**
     * The next page to ask for, starting at 0; loadPage sends the current value, then increments
     * it.
     */
    public int page = 0;
    public List<EffectClass> effectList = new ArrayList<>();
    public VideoListAdapter videoAdapter;
    public RecyclerView effectRecycler;
    public View progressContainer;
    public View frameList;
    public View noInternetLayout;
    public TextView titleText;
    public TextView subtitleText;
    /**
     * Holds the what's-new layout; its OK button only dismisses it.
     */
    public Dialog loadingDialog;
    public VideoApi videoApi;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_list_of_video);
        loadBanner(this, (LinearLayout) findViewById(R.id.admobBanner));
        progressContainer = findViewById(R.id.progressContainer);
        frameList = findViewById(R.id.frameList);
        noInternetLayout = findViewById(R.id.noInternetLayout);
        effectRecycler = findViewById(R.id.rvEffectList);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        effectRecycler.setLayoutManager(layoutManager);
        effectRecycler.addItemDecoration(new SpacingItemDecoration(this, 8));
        videoAdapter = new VideoListAdapter(this, false);
        effectRecycler.setAdapter(videoAdapter);
        effectRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Passing null lets the layout manager allocate an array with one entry per span,
                // here two.
                int[] last = layoutManager.findLastVisibleItemPositions(null);
                // With two spans, the first and last entries are the only ones, and the larger is
                // the furthest item shown.
                int lastVisible = Math.max(last[0], last[last.length - 1]);
                // Example: with 20 items, the next page is asked for once item 16 is visible, and
                // only when no request is in flight and more pages remain.
                if (!loading && hasMore && lastVisible >= videoAdapter.getItemCount() - PRELOAD_DISTANCE) {
                    loadPage();
                }
            }
        });
        findViewById(R.id.tvRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry skips the loading and hasMore checks and calls loadPage directly.
                loadPage();
            }
        });

        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.dialog_whats_new);
        titleText = loadingDialog.findViewById(R.id.tvTitle);
        subtitleText = loadingDialog.findViewById(R.id.tvSubtitle);
        loadingDialog.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.dismiss();
            }
        });

        // Must come before the first loadPage, which calls videoApi.
        videoApi = ApiClient.getRetrofit().create(VideoApi.class);
        loadPage();
        // The what's-new request runs alongside the first page; serverUrl ends in a slash, so
        // appending gives its path.
        videoApi.getWhatsNew(mApplication.serverUrl() + "whatsnew").enqueue(new WhatsNewCallback(this));
    }

    /** Asks for the next page; without a network the no-internet view shows instead. */
    public void loadPage() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            progressContainer.setVisibility(View.GONE);
            frameList.setVisibility(View.GONE);
            // Only the no-internet view stays visible, and page is not incremented, so a retry
            // asks for the same page.
            noInternetLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Marked before the request is enqueued, so scroll events during the request don't send
        // another.
        loading = true;
        progressContainer.setVisibility(View.VISIBLE);
        // Post-increment: the first request asks for page 0 and the next for 1, whatever the
        // response turns out to be.
        videoApi.getEffects(mApplication.serverUrl() + "effects", page++).enqueue(new VideoListEffectCallback(this));
    }
}
