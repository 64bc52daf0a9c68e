package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.videomaker.teluguvideomaker.R;

import java.util.ArrayList;

/**
 * Shows the picked image paths. context must be an ActivityVideoEditor, because the click listener
 * casts it to that type.
 */
public class ImageSelectionAdapter extends RecyclerView.d_2 {

    public Context context;
    /**
     * Starts empty. Callers fill imagePaths and then refresh the adapter.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    public ImageSelectionAdapter(Context context) {

        this.context = context;
    }

    @Override
    public int a() {
        if (imagePaths != null) {
            return imagePaths.size();
        }
        return 0;
    }


    @Override
    public void c(RecyclerView.a0 viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        // The builder is created before the options so the shared options can be applied to it
        // below.
        f.d.a.j_2<Drawable> requestBuilder = f.d.a.b.f(context).m(imagePaths.get(position));
        // Lazily creates the shared request options
        if (f.d.a.s.f_2.C == null) {
            f.d.a.s.f_2 sharedOptions = new f.d.a.s.f_2().c();
            sharedOptions.b();
            f.d.a.s.f_2.C = sharedOptions;
        }
        // A time-based signature makes every bind load the image afresh
        ((f.d.a.j_2) requestBuilder.a(f.d.a.s.f_2.C)
                .n(new f.d.a.t.d_2(String.valueOf(System.currentTimeMillis()))))
                .A(holder.selectedImage);
        // Tapping an image reopens the picker to replace that same slot.
        holder.selectedImage.setOnClickListener(new ImagePickClickListener(this, position));

    }

    @Override
    public ImageViewHolder d(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_selection_adapter_layout, parent, false));
    }

    public class ImageViewHolder extends RecyclerView.a0 {
        public ImageView selectedImage;
        public FrameLayout selectFrame;

        public ImageViewHolder(View view) {
            super(view);
            selectedImage = (ImageView) view.findViewById(R.id.iv_selected);
            selectFrame = (FrameLayout) view.findViewById(R.id.fl_image_select);
        }
    }
}
