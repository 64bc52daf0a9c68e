/*
 * Opens the player for a tapped video tile, based on the adapter's mode. In saved mode it passes a
 * null effect and the saved file path to ActivitySavedVideo. Otherwise it passes the effect and an
 * empty path to ActivityListofVideo. The adapter's context must be the activity that matches its
 * mode.
 */
package app.adapter;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityListofVideo;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivitySavedVideo;

public class VideoClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    public VideoClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        VideoListAdapter adapter = this.adapter;
        // isSaved is fixed when the adapter is built, so the context type checked by each cast
        // stays the same for every tap.
        if (adapter.isSaved) {
            ((ActivitySavedVideo) adapter.context).openPlayer(null, adapter.savedPaths.get(position));
        } else {
            ((ActivityListofVideo) adapter.context).openPlayer(adapter.effects.get(position), "");
        }
    }
}
