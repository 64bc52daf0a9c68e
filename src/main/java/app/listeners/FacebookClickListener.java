/*
 * Gives MoreClickListener Facebook's package and display name, so a tap shares directly or prompts
 * an install.
 */
package app.listeners;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityShareVideo;

/**
 * Shares the share screen's video with Facebook.
 */
public class FacebookClickListener extends MoreClickListener {
    public FacebookClickListener(ActivityShareVideo video) {
        super(video, "com.facebook.katana", "Facebook");
    }
}
