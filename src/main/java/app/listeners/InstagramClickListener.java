/*
 * Gives MoreClickListener Instagram's package, so a tap opens Instagram with the video or shows an
 * install prompt.
 */
package app.listeners;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityShareVideo;

/**
 * Shares the share screen's video with Instagram.
 */
public class InstagramClickListener extends MoreClickListener {
    public InstagramClickListener(ActivityShareVideo video) {
        super(video, "com.instagram.android", "Instagram");
    }
}
