/*
 * A RecyclerView adapter that shows either saved video files or effect templates; isSaved, set in
 * the constructor, picks the list and the binding branch. Each tile is half the screen width minus
 * 16 dp wide. Its height is tall (16:9) when the video or template width is 540 and short (9:16)
 * otherwise. Saved tiles read their width from file metadata and hide the title and gradient.
 * Effect tiles use the template's width, pick a placeholder and show a name. Any throwable from
 * binding is rethrown unchanged through sneakyThrow.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.FileUtils;

import com.bumptech.glide.Glide;
import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.model.EffectClass;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Used only when isSaved is false; it starts empty and callers fill it.
     */
    public List<EffectClass> effects;
    /**
     * Used only when isSaved is true; it holds file paths that MediaMetadataRetriever and Glide
     * read.
     */
    public List<String> savedPaths = new ArrayList<>();
    /**
     * Saved mode hides the title and gradient and never shows them again. Because the mode cannot
     * change after construction, a recycled holder never needs them restored.
     */
    public boolean isSaved = false;

    public VideoListAdapter(Context context, boolean isSaved) {
        effects = new ArrayList<>();
        this.context = context;
        this.isSaved = isSaved;
    }

    @Override
    public int getItemCount() {
        if (this.isSaved) {
            return this.savedPaths.size();
        }
        return this.effects.size();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The whole bind is wrapped so that any throwable, checked ones included, reaches
        // RecyclerView as it was thrown.
        try {
            VideoViewHolder holder = (VideoViewHolder) viewHolder;
            int effectHeight;
            {
                int savedHeight;
                DisplayMetrics metrics = new DisplayMetrics();
                ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Tile width in pixels. Example: on a 1080-pixel-wide screen where
                // FileUtils.dpToPx returns 48 for 16 dp, it is 540 − 48 = 492. Integer division
                // drops any remainder.
                int dpToPx = (metrics.widthPixels / 2) - FileUtils.dpToPx((Activity) this.context, 16.0f);
                // The holder's own params are changed in place and then set back, which makes the
                // view lay out again at the new height.
                ViewGroup.LayoutParams layoutParams = holder.thumbImage.getLayoutParams();
                if (this.isSaved) {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    String width = null;
                    // Reads each file's metadata on every bind, on the UI thread. A file that can't
                    // be read has no width.
                    try {
                        mediaMetadataRetriever.setDataSource(this.savedPaths.get(position));
                        // Metadata key 18 is the video width
                        width = mediaMetadataRetriever.extractMetadata(18);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    // When the metadata read fails, width stays null, so this comparison is false
                    // and the short tile is used.
                    if ("540".equals(width)) {
                        // Width 540 gets a tall tile: 492 * 16 / 9 = 874. Any other width, or
                        // none, gets 492 * 9 / 16 = 276.
                        savedHeight = (dpToPx * 16) / 9;
                    } else {
                        savedHeight = (dpToPx * 9) / 16;
                    }
                    layoutParams.height = savedHeight;
                    // Release runs on the failure path too, because the catch above does not
                    // return.
                    mediaMetadataRetriever.release();
                    holder.thumbImage.setLayoutParams(layoutParams);
                    Glide.with(this.context).load(this.savedPaths.get(position).toString()).centerCrop().into(holder.thumbImage);
                    // The value 8 is View.GONE, so the title and gradient take no space on saved
                    // tiles.
                    holder.titleText.setVisibility(8);
                    holder.gradientView.setVisibility(8);
                } else {
                    EffectClass effectdata = this.effects.get(position);
                    // Template tiles use the same rule as saved ones, but compare the int width,
                    // not a metadata string.
                    if (effectdata.getWidth() == 540) {
                        effectHeight = (dpToPx * 16) / 9;
                    } else {
                        effectHeight = (dpToPx * 9) / 16;
                    }
                    layoutParams.height = effectHeight;
                    holder.thumbImage.setLayoutParams(layoutParams);
                    // A width of 960 gets the h_place placeholder; every other width, 540
                    // included, gets verticle_placeholder.
                    if (effectdata.getWidth() == 960) {
                        Glide.with(this.context).load(effectdata.getImage_url()).placeholder(R.drawable.h_place).into(holder.thumbImage);
                    } else {
                        Glide.with(this.context).load(effectdata.getImage_url()).placeholder(R.drawable.verticle_placeholder).into(holder.thumbImage);
                    }
                    holder.titleText.setText(effectdata.getName());
                }
                // The position is captured at bind time; VideoClickListener picks savedPaths or
                // effects by isSaved.
                holder.thumbImage.setOnClickListener(new VideoClickListener(this, position));
            }
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this outer throw is never reached; it only marks that
            // the method ends here.
            throw sneakyThrow(throwable);
        }

    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_adapter, parent, false));
    }

    // Rethrows any throwable without wrapping it, checked ones included
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T has no runtime check, so the original throwable escapes unchanged, and
        // callers that infer T as RuntimeException need no throws clause.
        throw (T) throwable;
    }

    /**
     * Holds the thumbnail, title and gradient views looked up once per inflated tile.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public View gradientView;
        public ImageView thumbImage;
        public TextView titleText;

        public VideoViewHolder(View v) {
            super(v);
            thumbImage = (ImageView) v.findViewById(R.id.iv_theme_image);
            titleText = (TextView) v.findViewById(R.id.tv_theme_name);
            gradientView = v.findViewById(R.id.gradient_view);
        }
    }
}
