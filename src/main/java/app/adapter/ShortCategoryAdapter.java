package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.VideoFeedManager;

import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.di.ActivityShortVideoCategory;

/**
 * Lists language categories from VideoFeedManager's static languageIcons and languageNames arrays.
 */
public class ShortCategoryAdapter extends RecyclerView.d_2 {
    public ActivityShortVideoCategory activity;
    public CategoryListener listener;

    public ShortCategoryAdapter(ActivityShortVideoCategory activity, CategoryListener listener) {
        this.activity = activity;
        this.listener = listener;
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService("layout_inflater");
    }

    @Override
    public int a() {
        VideoFeedManager.getInstance();
        int length;
        if (VideoFeedManager.languageIcons != null) {
            VideoFeedManager.getInstance();
            length = VideoFeedManager.languageIcons.length;
        } else {
            length = 0;
        }
        return length;
    }

    @Override
    public void c(RecyclerView.a0 viewHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        f.d.a.k_2 requestManager = f.d.a.b.g(this.activity);
        VideoFeedManager.getInstance();
        // Reads the static arrays by position, so they must not shrink while the list is shown.
        Integer icon = VideoFeedManager.languageIcons[position];
        f.d.a.j_2 baseBuilder = requestManager.k();
        f.d.a.j_2 build = baseBuilder.B(icon);
        f.d.a.o.m_2 key = f.d.a.t.a.c(baseBuilder.C);
        build.a((f.d.a.s.f_2) new f.d.a.s.f_2().n(key)).A(holder.thumbImage);
        TextView textView = holder.nameText;
        VideoFeedManager.getInstance();
        textView.setText(VideoFeedManager.languageNames[position]);
        // Only the name text is clickable, not the thumbnail.
        holder.nameText.setOnClickListener(new ShortCategoryClickListener(this, position));
    }

    @Override
    public CategoryViewHolder d(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout_* attributes from the item layout.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.catlistitem, null));
    }


    public interface CategoryListener {
    }

    public class CategoryViewHolder extends RecyclerView.a0 {
        public TextView nameText;
        public ImageView thumbImage;

        public CategoryViewHolder(View view) {
            super(view);
            thumbImage = view.findViewById(R.id.thumbimage);
            nameText = view.findViewById(R.id.tvname);
        }
    }
}
