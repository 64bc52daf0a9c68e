/* Stand-in for the coolerfall download manager's OkHttpDownloader: opens each download with OkHttp. */
package com.coolerfall.download;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class OkHttpDownloader {
    private final OkHttpClient client;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }

    Call newCall(String url) {
        return client.newCall(new Request.Builder().url(url).build());
    }
}
