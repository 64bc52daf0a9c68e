/*
 * Resolves the app's paths on external storage and in the cache, and prepares files there.
 * getBaseDirectory is the root that the other storage paths build on. Each call to it makes sure
 * the watermark exists by copying it from a raw resource. handleCroppedImage rewrites a cropped
 * photo in place so that it matches the template image it replaces.
 */
package app.state;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityVideoEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Where the app keeps its files. Everything lives under one folder on external storage: each
 * effect's template in a folder of its own (named by getAssetFolderName), the watermark the editor
 * overlays (R.string.app_mark), the rendered videos, and the saved videos in "My Creation".
 */
public class FileUtils {

    /**
     * The app's folder, with a trailing separator. It is made on first use, together with the
     * watermark the editor reads from it.
     */
    public static String getBaseDirectory(Context context) {
        File base = new File(Environment.getExternalStorageDirectory(), "Magic Video Editor");
        File watermark = new File(base, context.getString(R.string.app_mark));
        // The watermark's presence is the only test, so the folder is made and the copy runs only
        // when the file is missing.
        if (!watermark.exists()) {
            // The folder must exist before FileOutputStream can create the watermark inside it.
            base.mkdirs();
            try (InputStream in = context.getResources().openRawResource(R.raw.appwatermark);
                 OutputStream out = new FileOutputStream(watermark)) {
                byte[] buffer = new byte[4096];
                int count;
                // read returns -1 at end of stream; count may be less than 4096, so only that many
                // bytes are written.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                Log.e("FileUtils", "watermark: " + e);
            }
        }
        return base.getAbsolutePath() + File.separator;
    }

    /**
     * The folder name of an effect's template: its asset name without the extension, so
     * "birthday.zip" gives "birthday".
     */
    public static String getAssetFolderName(String assetName) {
        int dot = assetName.lastIndexOf('.');
        // A dot at index 0 is not treated as an extension, so ".zip" stays ".zip"; "a.b.zip" gives
        // "a.b", and a name with no dot is returned whole.
        return dot > 0 ? assetName.substring(0, dot) : assetName;
    }

    /**
     * Where the editor's render (before the watermark) is written. ffmpeg will not overwrite a
     * file, so an earlier render there is removed.
     */
    public static String getOutputVideoPath(Context context) {
        File output = new File(context.getCacheDir(), "render.mp4");
        output.delete();
        return output.getAbsolutePath();
    }

    /**
     * Scales a cropped photo to the size of the template image whose slot it takes (the editor's
     * selected image), so the template's ffmpeg filters get inputs of the size they expect.
     */
    public static void handleCroppedImage(ActivityVideoEditor editor, File cropped) {
        BitmapFactory.Options template = new BitmapFactory.Options();
        // Only the template's width and height are read; no pixels are decoded for it.
        template.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(editor.imagePaths.get(editor.selectedImageIndex), template);
        Bitmap photo = BitmapFactory.decodeFile(cropped.getPath());
        // Nothing changes when the crop can't be decoded or the template size is unknown, which
        // shows as a non-positive width or height.
        if (photo == null || template.outWidth <= 0 || template.outHeight <= 0) {
            return;
        }
        // Aspect ratio is not kept: a 1000 by 1000 crop for a 720 by 1280 template becomes 720 by
        // 1280.
        Bitmap scaled = Bitmap.createScaledBitmap(photo, template.outWidth, template.outHeight, true);
        try (OutputStream out = new FileOutputStream(cropped)) {
            // The crop file is overwritten as JPEG at quality 90, whatever format it had before.
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("FileUtils", "crop: " + e);
        }
    }

    public static int dpToPx(Context context, float dp) {
        // For example, 8 dp at density 2.75 gives 22 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The folder of saved videos, made if missing, with a trailing separator.
     */
    public static String getSavedVideosDirectory(Context context) {
        String folder = getBaseDirectory(context) + "My Creation" + File.separator;
        new File(folder).mkdirs();
        return folder;
    }

    /**
     * A new file name in the saved folder, which is made if missing.
     */
    public static String newExportPath(Context context) {
        File folder = new File(getSavedVideosDirectory(context));
        // Names carry the time down to the millisecond, so two calls within the same millisecond
        // get the same path.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date());
        return new File(folder, "Video_" + timestamp + ".mp4").getAbsolutePath();
    }
}
