/* Stand-in for mobile-ffmpeg's Statistics: the frame number and time (ms) of one progress line. */
package com.arthenica.mobileffmpeg;

/**
 * Keeps only frame and time; mobile-ffmpeg's Statistics also carries size, bitrate and speed.
 */
public class Statistics {
    private final long executionId;
    private final int videoFrameNumber;
    private final int time;

    public Statistics(long executionId, int videoFrameNumber, int time) {
        this.executionId = executionId;
        this.videoFrameNumber = videoFrameNumber;
        this.time = time;
    }

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }

    public int getTime() {
        return time;
    }
}
