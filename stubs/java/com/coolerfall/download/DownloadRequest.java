/* Stand-in for the coolerfall download manager's DownloadRequest: what to fetch, where, and how. */
package com.coolerfall.download;

import android.net.Uri;

import java.util.concurrent.TimeUnit;

public final class DownloadRequest {
    final Uri uri;
    final int retryTime;
    final long retryIntervalMillis;
    final long progressIntervalMillis;
    final Priority priority;
    final String destinationFilePath;
    final DownloadCallback downloadCallback;

    private DownloadRequest(Builder builder) {
        uri = builder.uri;
        retryTime = builder.retryTime;
        retryIntervalMillis = builder.retryIntervalMillis;
        progressIntervalMillis = builder.progressIntervalMillis;
        priority = builder.priority;
        destinationFilePath = builder.destinationFilePath;
        downloadCallback = builder.downloadCallback;
    }

    public static final class Builder {
        private Uri uri;
        private int retryTime = 1;
        private long retryIntervalMillis = 3000;
        private long progressIntervalMillis = 100;
        private Priority priority = Priority.NORMAL;
        private String destinationFilePath;
        private DownloadCallback downloadCallback;

        public Builder url(String url) {
            Uri uri = Uri.parse(url);
            if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
                throw new IllegalArgumentException("url should start with http or https");
            }
            this.uri = uri;
            return this;
        }

        public Builder retryTime(int retryTime) {
            this.retryTime = retryTime;
            return this;
        }

        public Builder retryInterval(long interval, TimeUnit unit) {
            retryIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder progressInterval(long interval, TimeUnit unit) {
            progressIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder priority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder destinationFilePath(String destinationFilePath) {
            if (new java.io.File(destinationFilePath).isDirectory()) {
                throw new IllegalArgumentException("destinationFilePath cannot be a directory");
            }
            this.destinationFilePath = destinationFilePath;
            return this;
        }

        public Builder downloadCallback(DownloadCallback downloadCallback) {
            this.downloadCallback = downloadCallback;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
