/*
 * Hands MoreClickListener Whatsapp's package name, so the video goes straight to that app or an
 * install prompt shows.
 */
package app.listeners;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityShareVideo;

/**
 * Shares the share screen's video with Whatsapp.
 */
public class WhatsappClickListener extends MoreClickListener {
    public WhatsappClickListener(ActivityShareVideo video) {
        super(video, "com.whatsapp", "Whatsapp");
    }
}
