/*
 * Receives download events for an effect archive on the preview screen. Progress is turned into a
 * percent and animated on the screen's progress bar. Success first shows an ad; once the ad
 * completes, the archive is unzipped into a folder named after the effect and deleted, then the
 * effect plays and the download dialog closes. Start, retry and failure only log, so a failed
 * download leaves the dialog open.
 */
package app.listeners;

import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityPreviewVideo;

import app.state.FileUtils;

import com.coolerfall.download.DownloadCallback;

import net.lingala.zip4j.core.ZipFile;

import java.io.File;

public class PreviewDownloadListener implements DownloadCallback {

    public final ActivityPreviewVideo preview;

    public PreviewDownloadListener(ActivityPreviewVideo preview) {
        this.preview = preview;
    }

    @Override
    public void onStart(int id, long l) {
        Log.e("onStart: ", "");
    }

    @Override
    public void onProgress(int id, long downloaded, long total) {
        // total must be nonzero. 2,500,000 of 10,000,000 bytes gives 25, and the long product
        // keeps large byte counts from overflowing.
        long percent = (downloaded * 100) / total;
        Log.d("DOWNLOAD_PROGRESS", " " + percent);
        int progress = (int) percent;
        ProgressBar progressBar = preview.progressBar;
        // Animates from the previous percent in lastProgress to the new one, and lastProgress is
        // then updated.
        f.k.a.a progressAnimation = new f.k.a.a(progressBar, preview.lastProgress, progress);
        progressAnimation.setDuration(0);
        progressBar.startAnimation(progressAnimation);
        preview.lastProgress = progress;
    }

    @Override
    public void onSuccess(int id, String filePath) {//completed
        // Extraction waits for the ad's onComplete, so nothing is unpacked until the ad flow ends.
        AdsManager.getInstance().showAd(preview, new AdsManager.AdCallback() {
            @Override
            public void onComplete() {
                Log.e("onSuccess: ", "");
                try {
                    // Base directory plus fileName plus a separator, so each effect unpacks into
                    // its own folder.
                    String path = FileUtils.getBaseDirectory(preview) + preview.fileName + File.separator;
                    try {
                        ZipFile zipFile = new ZipFile(filePath);
                        if (zipFile.isEncrypted()) {
                            zipFile.setPassword("");
                        }
                        zipFile.extractAll(path);
                    } catch (Exception e) {
                        // An archive that can't be extracted is dropped, and the effect is not
                        // played.
                        e.printStackTrace();
                        new File(filePath).delete();
                        preview.downloadDialog.dismiss();
                        Toast.makeText(preview, "Download failed", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(preview, "Downloaded successfully",
                            Toast.LENGTH_LONG).show();
                    // The archive is removed after extraction, while the extracted folder stays.
                    boolean isDeleted = new File(filePath).delete();
                    new StringBuilder().append(" ").append(isDeleted);
                    // The dialog is closed only after the effect has been started.
                    preview.playEffect(preview.previewEffect);
                    preview.downloadDialog.dismiss();

                } catch (Error error) {
                    Log.e("IOEXCEPTION: ", error.toString());
                }
            }
        });
    }

    @Override
    public void onRetry(int i) {
        Log.e("onRetry: ", "");
    }

    @Override
    public void onFailure(int i, int i2, String s) {
        Log.e("Failed Download: ", s);
    }
}
