/* Stand-in for mobile-ffmpeg's LogMessage: one line that ffmpeg printed. */
package com.arthenica.mobileffmpeg;

/**
 * Keeps no log level, unlike mobile-ffmpeg's LogMessage, which also carries one.
 */
public class LogMessage {
    private final long executionId;
    private final String text;

    public LogMessage(long executionId, String text) {
        this.executionId = executionId;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
