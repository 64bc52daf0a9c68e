/*
 * A RecyclerView adapter for a list of apps. Each row shows the app's name and a logo that Glide
 * loads. A tap on the row's card opens the app's URL through MoreAppClickListener. The caller's
 * list is kept by reference, not copied, so changes to it show after the adapter is notified.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.model.MoreAppModel;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * This is the caller's list, not a copy, and it may be null; getItemCount then reports 0.
     */
    public ArrayList<MoreAppModel> apps;

    public MoreAppAdapter(Context ctx, ArrayList<MoreAppModel> data) {
        this.apps = data;
        this.context = ctx;
    }

    @Override
    public int getItemCount() {
        return this.apps != null ? this.apps.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MoreAppViewHolder holder = (MoreAppViewHolder) viewHolder;
        MoreAppModel data = this.apps.get(position);
        holder.nameText.setText(data.getName());
        // setSelected(true) is what lets a TextView set to marquee ellipsizing scroll its text;
        // with other ellipsize settings it has no visible effect.
        holder.nameText.setSelected(true);

        Glide.with(this.context)
                .load(data.getLogo())
                .into(holder.logoImage);
        // Only the card layout takes the tap, using the position captured when the row was bound.
        holder.cardLayout.setOnClickListener(new MoreAppClickListener(this, position));
    }

    @Override
    public MoreAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the row's root layout_ attributes are not applied by a parent, so
        // RecyclerView supplies default layout params.
        return new MoreAppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_more_app, null));
    }

    public class MoreAppViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView logoImage;
        public RelativeLayout cardLayout;

        /**
         * Looks up the name, logo and card views once per inflated row.
         */
        public MoreAppViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tvName);
            logoImage = view.findViewById(R.id.ivSingerName);
            cardLayout = view.findViewById(R.id.cvMain);
        }
    }
}
