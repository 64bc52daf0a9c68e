/*
 * Toggles playback of one preview VideoView on click. If the video is playing, the play icon fades
 * in and the video pauses; otherwise the icon fades out and playback starts.
 */
package app.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.pribelio.videomaker.teluguvideomaker.di.ActivityVideoPreview;

public class PreviewPlayPauseListener implements View.OnClickListener {
    public final ActivityVideoPreview preview;
    public final VideoView videoView;
    public final ImageView playIcon;

    public PreviewPlayPauseListener(ActivityVideoPreview preview, VideoView videoView, ImageView playIcon) {
        this.preview = preview;
        this.videoView = videoView;
        this.playIcon = playIcon;
    }

    @Override
    public void onClick(View v) {
        // Which branch runs depends on isPlaying at click time, so the icon matches the video only
        // if nothing else pauses it.
        if (videoView.isPlaying()) {
            playIcon.animate().alpha(1f).start();
            videoView.pause();
        } else {
            playIcon.animate().alpha(0f).start();
            videoView.start();
        }
    }
}
