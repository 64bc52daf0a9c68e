/* Stand-in for ExoPlayer 2's PlaybackParameters: only named by the listeners' signatures. */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
