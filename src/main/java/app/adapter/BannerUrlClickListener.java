/*
 * Opens a tapped banner's URL with an ACTION_VIEW intent through the adapter's context. Nothing
 * happens when the URL is null or empty. When no installed app can handle the intent, a short
 * toast names the URL instead.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class BannerUrlClickListener implements View.OnClickListener {
    public final BannerAdAdapter adapter;
    public final int position;

    public BannerUrlClickListener(BannerAdAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        String url=adapter.c.get(position).getUrl();
        // The null test comes first, so equalsIgnoreCase is never called on null.
        if (url != null && !url.equalsIgnoreCase("")) {
            try {
                // Uri.parse does no validation, so an unusual URL reaches startActivity as is.
                // Only ActivityNotFoundException is caught, and it turns into the toast below.
                this.adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.adapter.c.get(this.position).getUrl())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this.adapter.context, "No app found to open " + url, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
