/*
 * Builds banner pages. Each page is a new centre-cropped ImageView whose picture Glide loads from
 * a BannerAd's image. A tap on the page is handled by a BannerUrlClickListener for the same
 * position, which opens that banner's link.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pribelio.videomaker.teluguvideomaker.model.BannerAd;

import java.util.ArrayList;

public class BannerAdAdapter extends f.c.a.a<BannerAd> {
    public Context context;

    public BannerAdAdapter(Context context, ArrayList<BannerAd> arrayList, boolean flag) {
        // Passes the context, list and flag on to the superclass, and keeps the context for Glide
        // and for the intent the click listener starts.
        super(context, arrayList, flag);
        this.context = context;
    }

    /** A page shows the banner's image; a tap opens its URL. */
    @Override
    public View getPageView(ViewGroup container, int position) {
        // A new ImageView is made on every call; no page view is reused.
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(c.get(position).getImage()).into(page);
        page.setOnClickListener(new BannerUrlClickListener(this, position));
        return page;
    }
}
