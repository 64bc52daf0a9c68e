/*
 * Keeps a reference to the video list screen; all handling comes from BaseResponseHandler.
 */
package app.listeners;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityListofVideo;

import app.state.BaseResponseHandler;

public class VideoListHandler extends BaseResponseHandler {
    public final ActivityListofVideo videoList;

    public VideoListHandler(ActivityListofVideo videoList) {
        this.videoList = videoList;
    }
}
