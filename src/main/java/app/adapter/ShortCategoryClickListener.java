/*
 * When a category label is tapped, this asks the AdsManager singleton to show an ad for the
 * category screen's activity. It passes an AdThenOpenMainListener that carries the screen holder
 * and the tapped position. The adapter's listener must be a CategoryScreenHolder, or the cast
 * throws.
 */
package app.adapter;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.di.ActivityShortVideoCategory.CategoryScreenHolder;

import app.listener.AdThenOpenMainListener;

public class ShortCategoryClickListener implements View.OnClickListener {
    public final ShortCategoryAdapter adapter;
    public final int position;

    public ShortCategoryClickListener(ShortCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ShortCategoryAdapter.CategoryListener listener = adapter.listener;
        int pos = position;
        // A listener of any other CategoryListener type throws ClassCastException here.
        CategoryScreenHolder holder = (CategoryScreenHolder) listener;
        AdsManager.getInstance().showAd(holder.activity, new AdThenOpenMainListener(holder, pos));
    }
}
