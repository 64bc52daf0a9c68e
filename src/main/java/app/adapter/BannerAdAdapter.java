package app.adapter;

import android.content.Context;

import com.pribelio.videomaker.teluguvideomaker.model.BannerAd;

import java.util.ArrayList;

/**
 * Adapter for banner ads. Keeps the context that the click listener uses to start activities.
 */
public class BannerAdAdapter extends f.c.a.a<BannerAd> {
    public Context context;

    public BannerAdAdapter(Context context, ArrayList<BannerAd> arrayList, boolean flag) {
        super(context, arrayList, flag);
        this.context = context;
    }
}
