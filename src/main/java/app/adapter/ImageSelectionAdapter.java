/*
 * A RecyclerView adapter showing one tile per image path. Glide loads each path centre-cropped
 * into the tile. Tapping a tile opens the image picker for that slot through
 * ImagePickClickListener. The adapter never fills or changes imagePaths itself, so callers add the
 * paths and notify it. The context must be an ActivityVideoEditor for the tap to work.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.pribelio.videomaker.teluguvideomaker.R;

import java.util.ArrayList;

public class ImageSelectionAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Callers fill this public list directly. After changing it they must call a notify method, or
     * RecyclerView keeps showing old rows.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    public ImageSelectionAdapter(Context context) {

        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list starts non-null, but the field is public and can be set to null; the count is
        // then 0 and nothing is bound.
        if (imagePaths != null) {
            return imagePaths.size();
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        // Each entry is passed to Glide as a string path or URI.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imagePaths.get(position));
        // A time-based signature makes every bind load the image afresh
        requestBuilder.apply(RequestOptions.centerCropTransform())
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                .into(holder.selectedImage);
        // The slot index captured here is what ImagePickClickListener stores on the activity, so
        // it must match imagePaths order.
        holder.selectedImage.setOnClickListener(new ImagePickClickListener(this, position));

    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_selection_adapter_layout, parent, false));
    }

    /**
     * Holds the image view and the frame looked up from each inflated tile.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectedImage;
        public FrameLayout selectFrame;

        public ImageViewHolder(View view) {
            super(view);
            selectedImage = (ImageView) view.findViewById(R.id.iv_selected);
            selectFrame = (FrameLayout) view.findViewById(R.id.fl_image_select);
        }
    }
}
