/*
 * A RecyclerView adapter for short-video language categories. The item count and both per-row
 * values come from the static arrays VideoFeedManager.languageIcons and languageNames, read at the
 * same index. Each row's icon is an image Glide loads with a signature tied to the app version,
 * and its label is the matching name. A tap on the label goes to ShortCategoryClickListener, which
 * shows an ad and then hands off to AdThenOpenMainListener.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.VideoFeedManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.di.ActivityShortVideoCategory;

public class ShortCategoryAdapter extends RecyclerView.Adapter {
    /**
     * The activity used as Glide's lifecycle owner and as the source of the app-version signature.
     */
    public ActivityShortVideoCategory activity;
    /**
     * The click listener casts this to CategoryScreenHolder, so it must be that type.
     */
    public CategoryListener listener;

    public ShortCategoryAdapter(ActivityShortVideoCategory activity, CategoryListener listener) {
        this.activity = activity;
        this.listener = listener;
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService("layout_inflater");
    }

    @Override
    public int getItemCount() {
        VideoFeedManager.getInstance();
        int length;
        // The count depends only on languageIcons; a null array gives an empty list even when
        // names exist.
        if (VideoFeedManager.languageIcons != null) {
            VideoFeedManager.getInstance();
            length = VideoFeedManager.languageIcons.length;
        } else {
            length = 0;
        }
        return length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        RequestManager requestManager = Glide.with(this.activity);
        VideoFeedManager.getInstance();
        // The icon is passed to Glide as an Integer, which Glide treats as a drawable resource id.
        Integer icon = VideoFeedManager.languageIcons[position];
        RequestBuilder<Drawable> baseBuilder = requestManager.asDrawable();
        RequestBuilder<Drawable> build = baseBuilder.load(icon);
        // ApplicationVersionSignature makes cached icons stay valid until the app's version
        // changes, then load again.
        Key key = ApplicationVersionSignature.obtain(this.activity);
        build.apply(new RequestOptions().signature(key)).into(holder.thumbImage);
        TextView textView = holder.nameText;
        VideoFeedManager.getInstance();
        // This is read at the same index as the icons, so languageNames must be at least as long
        // as languageIcons or binding throws.
        textView.setText(VideoFeedManager.languageNames[position]);
        // Only the label takes taps; tapping the thumbnail does nothing.
        holder.nameText.setOnClickListener(new ShortCategoryClickListener(this, position));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root drops the row root's layout_ attributes, so RecyclerView gives it default
        // layout params.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.catlistitem, null));
    }


    /**
     * An interface with no methods; the click listener relies on the instance being a
     * CategoryScreenHolder.
     */
    public interface CategoryListener {
    }

    /**
     * Holds the thumbnail and name views looked up once per inflated row.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView thumbImage;

        public CategoryViewHolder(View view) {
            super(view);
            thumbImage = view.findViewById(R.id.thumbimage);
            nameText = view.findViewById(R.id.tvname);
        }
    }
}
