/*
 * Click handler on the share screen that dismisses its exit dialog and then asks the activity to
 * open its advertisement screen.
 */
package app.listeners;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityShareVideo;

public class ShareCloseListener implements View.OnClickListener {
    public final ActivityShareVideo shareScreen;

    public ShareCloseListener(ActivityShareVideo video) {
        this.shareScreen = video;
    }

    @Override
    public void onClick(View view) {
        this.shareScreen.exitDialog.dismiss();
        this.shareScreen.openMyAdvertisement();
    }
}
