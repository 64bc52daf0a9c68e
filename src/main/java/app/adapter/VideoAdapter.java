/*
 * Binds a list of video records to cards in a RecyclerView. Each card shows two images and a user
 * name, and a click goes to an AdGatedClickListener built with this adapter and the card's
 * position. Binding the last position asks the shared feed manager for more videos, and the
 * MainLoadListener passed with that request refreshes this adapter through the activity once the
 * fetch ends. New items only appear if the list held here is the one that fetch fills.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.di.MainActivity;
import com.pribelio.videomaker.teluguvideomaker.model.videoinfo;

import app.listener.MainLoadListener;
import app.state.VideoFeedManager;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    /**
     * The constructor replaces this list with its argument, so the adapter and its caller hold the
     * same list and changes made by either are seen by both.
     */
    public ArrayList<videoinfo> videos = new ArrayList<>();
    /**
     * Overwritten on every bind, so it holds the last record bound, which need not be the one on
     * screen or the one clicked.
     */
    public videoinfo currentVideo;
    public MainActivity activity;
    public ItemClickListener listener;


    public VideoAdapter(MainActivity act, ItemClickListener listener,ArrayList<videoinfo> videos) {
        this.activity = act;
        this.listener = listener;
        this.videos = videos;
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout params on the item layout's root are not applied; the
        // RecyclerView supplies its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.videolistitem, null);
        return new VideoViewHolder(view);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public ImageView profileImage;
        public CardView cardView;
        public TextView username;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.thumbimage);
            cardView = itemView.findViewById(R.id.card_view);
            profileImage = itemView.findViewById(R.id.imgcircle);
            username = itemView.findViewById(R.id.username);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // Assumes position is below videos.size(); a list shrunk without a notify call would throw
        // here.
        currentVideo = videos.get(position);
        Glide.with(activity).load(currentVideo.thumbnail_original).into(holder.thumbImage);
        Glide.with(activity).load(currentVideo.thumbnail).into(holder.profileImage);
        holder.username.setText(currentVideo.user);
        holder.cardView.setOnClickListener(new AdGatedClickListener(this, position));
        // Load the next batch once the last item is shown
        if (position == getItemCount() - 1) {
            VideoFeedManager.fetchVideos(new MainLoadListener(activity), activity);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the view shows nothing instead of throwing.
        return videos != null ? videos.size() : 0;
    }

    public interface ItemClickListener {
    }
}
