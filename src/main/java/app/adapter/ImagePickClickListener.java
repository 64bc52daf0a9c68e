/*
 * When an image slot is tapped, this stores the slot's index on ActivityVideoEditor and then opens
 * a chooser for any image type through GET_CONTENT, with request code 1. The index is stored
 * before the launch so it is already set when the result for request code 1 comes back.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.ui.ActivityVideoEditor;

public class ImagePickClickListener implements View.OnClickListener {
    public final ImageSelectionAdapter adapter;
    public final int index;

    public ImagePickClickListener(ImageSelectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.index = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's context must be an ActivityVideoEditor, or the cast throws.
        ActivityVideoEditor activity = (ActivityVideoEditor) this.adapter.context;
        activity.selectedImageIndex = index;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }
}
