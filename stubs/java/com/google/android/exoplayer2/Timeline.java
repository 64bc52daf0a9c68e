/* Stand-in for ExoPlayer 2's Timeline: only named by the listeners' signatures. */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
