/* Stand-in for the coolerfall download manager's DownloadCallback; every call comes on the main thread. */
package com.coolerfall.download;

public interface DownloadCallback {
    void onStart(int downloadId, long totalBytes);

    void onProgress(int downloadId, long bytesWritten, long totalBytes);

    void onSuccess(int downloadId, String filePath);

    void onRetry(int downloadId);

    void onFailure(int downloadId, int statusCode, String errMsg);
}
