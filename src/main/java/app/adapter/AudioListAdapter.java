/*
 * A RecyclerView adapter for the audio picker. Each row shows a track's title, album and optional
 * artwork. One row at a time is marked selected: it shows a pause icon and a visible use card, and
 * every other row shows a play icon. Row taps go to AudioPlayClickListener, which changes playback
 * and then calls updateSelection. Taps on the use card go to AudioPickClickListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.model.AudioClass;

import java.util.ArrayList;

public class AudioListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Position of the highlighted row, or -1 when no row is highlighted; only updateSelection
     * changes it.
     */
    public int selectedPosition = -1;
    /**
     * The adapter owns this list. The constructor copies the caller's entries into it, so later
     * changes to the caller's list do not show here.
     */
    public ArrayList<AudioClass> audioList = new ArrayList<>();

    public AudioListAdapter(Context context, ArrayList<AudioClass> audioList) {
        this.context = context;
        // ArrayList.addAll throws NullPointerException when given null, so the caller must pass a
        // list, even an empty one.
        this.audioList.addAll(audioList);
    }

    @Override
    public int getItemCount() {
        if (this.audioList != null) {
            return this.audioList.size();
        }
        return 0;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AudioViewHolder holder = (AudioViewHolder) viewHolder;
        AudioClass audioData = this.audioList.get(position);
        holder.titleText.setText(audioData.getAudioName());
        holder.albumText.setText(audioData.getAlbumName());
        holder.albumText.setMaxLines(1);
        // Artwork is requested only when the item has an image Uri; text fields are set on every
        // bind.
        if (audioList.get(position).getImage() != null) {
            try {
                RequestManager requestManager = Glide.with(context);
                Uri image = audioData.getImage();
                requestManager.asDrawable().load(image).centerCrop().into(holder.backgroundImage);
            } catch (Exception e) {
                Log.e("Errr: ", e.toString());
            }
        }
        // Example: with selectedPosition 3, row 3 shows pause and the use card. Rows 0 to 2 show
        // play and hide the card with INVISIBLE, which keeps its layout space so rows stay the
        // same size.
        if (selectedPosition == position) {
            holder.playIcon.setVisibility(View.GONE);
            holder.pauseIcon.setVisibility(View.VISIBLE);
            holder.useCard.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.pauseIcon.setVisibility(View.GONE);
            holder.useCard.setVisibility(View.INVISIBLE);
        }
        final int itemPosition = position;
        // Both listeners capture the position at bind time. The AudioPlayClickListener reads the
        // activity's audio list at that index, not this adapter's copy.
        holder.itemView.setOnClickListener(new AudioPlayClickListener(this, itemPosition));
        holder.useCard.setOnClickListener(new AudioPickClickListener(this, itemPosition));
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_list_adapter, parent, false));
    }

    /**
     * Stores the new highlight and rebinds every row, so the old and new highlighted rows are both
     * redrawn in one call.
     */
    public void updateSelection(int presentPosition, int lastPosition) {
        this.selectedPosition = presentPosition;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once per inflated layout so binding does no repeated lookups.
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {
        public TextView albumText;
        public ImageView backgroundImage;
        public ImageView playIcon;
        public CardView playPauseCard;
        public ImageView pauseIcon;
        public CardView useCard;
        public TextView titleText;

        public AudioViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.tv_audio_name);
            albumText = v.findViewById(R.id.tv_audio_album);
            playPauseCard = v.findViewById(R.id.cv_play_pause);
            playIcon = v.findViewById(R.id.ic_action_play);
            pauseIcon = v.findViewById(R.id.ic_action_pause);
            backgroundImage = v.findViewById(R.id.ic_background_image);
            useCard = v.findViewById(R.id.cv_use);
        }
    }
}
