/* Stand-in for ExoPlayer 2's TrackSelectionArray: only named by the listeners' signatures. */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
