/*
 * Shows a three-column grid of languages with a banner below. The adapter receives the screen
 * twice: directly, and wrapped in CategoryScreenHolder. The holder gives the adapter's listener a
 * handle on this activity.
 */
package com.pribelio.videomaker.teluguvideomaker.di;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.videomaker.teluguvideomaker.R;

import app.adapter.ShortCategoryAdapter;
import app.state.VideoBaseActivity;

/**
 * The short-video languages: a grid of VideoFeedManager's languages. Tapping a name shows an ad,
 * then sets that language and opens MainActivity (ShortCategoryClickListener,
 * AdThenOpenMainListener).
 */
public class ActivityShortVideoCategory extends VideoBaseActivity {
    public RecyclerView categoryList;
    public ShortCategoryAdapter categoryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_category);
        categoryList = findViewById(R.id.rvCategory);
        categoryList.setLayoutManager(new GridLayoutManager(this, 3));
        categoryAdapter = new ShortCategoryAdapter(this, new CategoryScreenHolder(this));
        categoryList.setAdapter(categoryAdapter);
        // The banner goes into the layout's admobBanner container through the inherited loader.
        loadBanner(this, (LinearLayout) findViewById(R.id.admobBanner));
    }

    /**
     * The category adapter's listener: the screen the ad is shown from and MainActivity is opened
     * from.
     */
    public static class CategoryScreenHolder implements ShortCategoryAdapter.CategoryListener {
        /**
         * Fixed at construction, so the holder stays tied to the screen it was made with.
         */
        public final ActivityShortVideoCategory activity;

        public CategoryScreenHolder(ActivityShortVideoCategory activity) {
            this.activity = activity;
        }
    }
}
