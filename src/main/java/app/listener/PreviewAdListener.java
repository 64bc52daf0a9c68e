/*
 * Ad callback from the main screen's holder. Once the ad completes, it opens ActivityVideoPreview
 * and passes the tapped item's position under the "position" extra. The position is fixed when the
 * listener is built.
 */
package app.listener;

import android.content.Intent;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.di.ActivityVideoPreview;
import com.pribelio.videomaker.teluguvideomaker.di.MainActivity.MainScreenHolder;

public class PreviewAdListener implements AdsManager.AdCallback {
    public final MainScreenHolder parent;
    public final int position;

    public PreviewAdListener(MainScreenHolder mainScreenHolder, int position) {
        parent = mainScreenHolder;
        this.position = position;
    }

    @Override
    public void onComplete() {
        Intent intent = new Intent(parent.activity, ActivityVideoPreview.class);
        intent.putExtra("position", position);
        parent.activity.startActivity(intent);
    }
}
