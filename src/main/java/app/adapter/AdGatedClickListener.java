/*
 * When a video row is tapped, this asks the AdsManager singleton to show an ad for the main
 * screen's activity. It passes a PreviewAdListener that carries the screen holder and the tapped
 * position. The adapter's item listener must be a MainScreenHolder, or the cast throws.
 */
package app.adapter;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.di.MainActivity.MainScreenHolder;

import app.listener.PreviewAdListener;

public class AdGatedClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public AdGatedClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        VideoAdapter.ItemClickListener listener = adapter.listener;
        int pos = position;
        AdsManager adsManager = AdsManager.getInstance();
        // The cast assumes the listener given to VideoAdapter is a MainScreenHolder; any other
        // implementation throws ClassCastException here.
        MainScreenHolder holder = (MainScreenHolder) listener;
        adsManager.showAd(holder.activity, new PreviewAdListener(holder, pos));
    }
}
