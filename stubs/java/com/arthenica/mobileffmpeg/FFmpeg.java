/*
 * Stand-in for mobile-ffmpeg's FFmpeg (not served here): hands the arguments on to Debian's ffmpeg
 * program, off the main thread. Each line it prints goes to the log callback, each progress line
 * also to the statistics callback, and its exit code to the execute callback on the main thread.
 */
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    private static final AtomicLong executionIds = new AtomicLong(3000);
    private static final Pattern PROGRESS = Pattern.compile("frame=\\s*(\\d+).*time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = executionIds.incrementAndGet();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int returnCode = execute(executionId, arguments);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.apply(executionId, returnCode);
                    }
                });
            }
        }, "ffmpeg-" + executionId).start();
        return executionId;
    }

    private static int execute(long executionId, String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            readLines(executionId, process.getInputStream());
            return process.waitFor();
        } catch (IOException e) {
            log(executionId, e.toString());
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return Config.RETURN_CODE_CANCEL;
        }
    }

    /** ffmpeg ends its progress lines with a carriage return, the others with a newline. */
    private static void readLines(long executionId, InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n' || c == '\r') {
                if (line.length() > 0) {
                    log(executionId, line.toString());
                    line.setLength(0);
                }
            } else {
                line.append((char) c);
            }
        }
        if (line.length() > 0) {
            log(executionId, line.toString());
        }
    }

    private static void log(long executionId, String text) {
        LogCallback logCallback = Config.logCallback;
        if (logCallback != null) {
            logCallback.apply(new LogMessage(executionId, text));
        }
        Matcher progress = PROGRESS.matcher(text);
        StatisticsCallback statisticsCallback = Config.statisticsCallback;
        if (statisticsCallback != null && progress.find()) {
            // Converts hh:mm:ss.cc to milliseconds: time=00:01:02.50 gives (0*60+1)*60+2 = 62 s,
            // and 62000 + 50*10 = 62500. The library takes its statistics from its native side,
            // not from parsed text.
            int time = ((Integer.parseInt(progress.group(2)) * 60 + Integer.parseInt(progress.group(3))) * 60
                    + Integer.parseInt(progress.group(4))) * 1000 + Integer.parseInt(progress.group(5)) * 10;
            statisticsCallback.apply(new Statistics(executionId, Integer.parseInt(progress.group(1)), time));
        }
    }
}
