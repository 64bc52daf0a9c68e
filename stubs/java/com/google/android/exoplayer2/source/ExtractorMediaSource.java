/*
 * Stand-in for ExoPlayer 2's ExtractorMediaSource: keeps the media's uri and the factories it is
 * given. Nothing is extracted: there is no renderer here.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {
    public interface EventListener {
    }

    public final Uri uri;
    public final DataSource.Factory dataSourceFactory;
    public final ExtractorsFactory extractorsFactory;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
            Handler eventHandler, EventListener eventListener) {
        // The event handler and listener are dropped here, so no load event ever reaches them,
        // unlike ExoPlayer.
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }
}
