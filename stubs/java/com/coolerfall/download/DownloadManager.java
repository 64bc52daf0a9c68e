/*
 * Stand-in for the coolerfall android-http-download-manager (not served here). Downloads run on a
 * pool of worker threads, higher priority first, through OkHttp into the destination file; each
 * failure is retried retryTime times after the retry interval; progress is told at most once per
 * progress interval. Every callback runs on the main thread.
 */
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadManager {
    private final OkHttpDownloader downloader;
    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    private DownloadManager(Builder builder) {
        downloader = builder.downloader;
        executor = new ThreadPoolExecutor(builder.threadPoolSize, builder.threadPoolSize, 0, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>());
    }

    /** Queues the request and returns its id, or -1 when a download of the same URL is queued or running. */
    public int add(DownloadRequest request) {
        synchronized (tasks) {
            for (Task task : tasks.values()) {
                if (task.request.uri.equals(request.uri)) {
                    return -1;
                }
            }
            Task task = new Task(ids.incrementAndGet(), request);
            tasks.put(task.id, task);
            executor.execute(task);
            return task.id;
        }
    }

    public boolean cancel(int downloadId) {
        Task task = tasks.remove(downloadId);
        if (task == null) {
            return false;
        }
        task.cancel();
        return true;
    }

    public void release() {
        for (Integer id : tasks.keySet()) {
            cancel(id);
        }
        executor.shutdownNow();
    }

    private final class Task implements Runnable, Comparable<Task> {
        final int id;
        final DownloadRequest request;
        private volatile boolean cancelled;
        private volatile Call call;

        Task(int id, DownloadRequest request) {
            this.id = id;
            this.request = request;
        }

        void cancel() {
            cancelled = true;
            Call current = call;
            if (current != null) {
                current.cancel();
            }
        }

        @Override
        public int compareTo(Task other) {
            return other.request.priority.compareTo(request.priority);
        }

        @Override
        public void run() {
            final DownloadCallback callback = request.downloadCallback;
            for (int attempt = 0; !cancelled; attempt++) {
                try {
                    download(callback);
                    post(new Runnable() {
                        public void run() {
                            callback.onSuccess(id, request.destinationFilePath);
                        }
                    });
                    break;
                } catch (final HttpException e) {
                    if (!retry(attempt, callback, e.code, e.getMessage())) {
                        break;
                    }
                } catch (IOException | InterruptedException e) {
                    if (!retry(attempt, callback, 1, String.valueOf(e))) {
                        break;
                    }
                }
            }
            tasks.remove(id);
        }

        private boolean retry(int attempt, final DownloadCallback callback, final int code, final String message) {
            if (cancelled) {
                return false;
            }
            if (attempt >= request.retryTime) {
                post(new Runnable() {
                    public void run() {
                        callback.onFailure(id, code, message);
                    }
                });
                return false;
            }
            post(new Runnable() {
                public void run() {
                    callback.onRetry(id);
                }
            });
            try {
                Thread.sleep(request.retryIntervalMillis);
            } catch (InterruptedException e) {
                return false;
            }
            return true;
        }

        private void download(final DownloadCallback callback) throws IOException, InterruptedException {
            call = downloader.newCall(request.uri.toString());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new HttpException(response.code(), response.message());
                }
                ResponseBody body = response.body();
                final long total = body.contentLength();
                post(new Runnable() {
                    public void run() {
                        callback.onStart(id, total);
                    }
                });
                File destination = new File(request.destinationFilePath);
                File parent = destination.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                long written = 0;
                long lastProgress = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(destination)) {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        if (cancelled) {
                            throw new InterruptedException("cancelled");
                        }
                        out.write(buffer, 0, count);
                        written += count;
                        long now = System.currentTimeMillis();
                        if (now - lastProgress >= request.progressIntervalMillis || written == total) {
                            lastProgress = now;
                            final long bytesWritten = written;
                            post(new Runnable() {
                                public void run() {
                                    callback.onProgress(id, bytesWritten, total);
                                }
                            });
                        }
                    }
                }
            }
        }

        private void post(final Runnable runnable) {
            if (!cancelled && request.downloadCallback != null) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (!cancelled) {
                            runnable.run();
                        }
                    }
                });
            }
        }
    }

    private static final class HttpException extends IOException {
        final int code;

        HttpException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final class Builder {
        private Context context;
        private OkHttpDownloader downloader;
        private int threadPoolSize = 3;

        public Builder context(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
