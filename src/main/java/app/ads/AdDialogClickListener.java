/*
 * A dialog button listener whose onClick does nothing, so a button tap only triggers the dialog's
 * own default handling.
 */
package app.ads;

import android.content.DialogInterface;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;

public class AdDialogClickListener implements DialogInterface.OnClickListener {
    public AdDialogClickListener(AdsManager adsManager) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
