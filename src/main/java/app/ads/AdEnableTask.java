/*
 * A Runnable that sets the AdsManager's canShow flag back to true; AdLoadListener posts it 15
 * seconds after an ad is dismissed.
 */
package app.ads;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;

public class AdEnableTask implements Runnable {
    public final AdsManager adsManager;

    public AdEnableTask(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    @Override
    public void run() {
        adsManager.canShow = true;
    }
}
