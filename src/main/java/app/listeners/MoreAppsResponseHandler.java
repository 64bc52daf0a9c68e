/*
 * Fills the advertisement screen from a JSON reply, and only the JSON-object success case does any
 * work. It empties the static moreApps and banners lists and uses Gson to turn each element of
 * data.moreApp and data.bannerAds into a MoreAppModel or a BannerAd. It then sets new adapters on
 * the list and on the banner pager. A version_code equal to the string 1 sets the ad manager's
 * versionCodeMatched flag; array replies are ignored and failures go to the base class.
 */
package app.listeners;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.model.BannerAd;
import com.pribelio.videomaker.teluguvideomaker.model.MoreAppModel;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityMyAdvertisement;

import app.adapter.BannerAdAdapter;
import app.adapter.MoreAppAdapter;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsResponseHandler extends JsonHttpResponseHandler {
    public final ActivityMyAdvertisement advertisement;

    public MoreAppsResponseHandler(ActivityMyAdvertisement advertisement) {
        this.advertisement = advertisement;
    }


    /**
     * A top-level JSON array reply is dropped without touching the lists.
     */
    @Override
    public void onSuccess(int i, Header[] headers, JSONArray array) {
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable th, JSONObject response) {
        super.onFailure(i, headers, th, response);
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable th, JSONArray array) {
        super.onFailure(i, headers, th, array);
    }

    @Override
    public void onFailure(int i, Header[] headers, String str, Throwable th) {
        super.onFailure(i, headers, str, th);
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject response) {
        try {
            // Clearing first keeps a repeated reply from doubling the entries. If parsing then
            // fails partway, the lists keep whatever was added and no adapter is set.
            ActivityMyAdvertisement.moreApps.clear();
            ActivityMyAdvertisement.banners.clear();
            JSONObject data = response.getJSONObject("data");
            // The flag is only ever set to true here; any other value leaves it as it was.
            if (data.getString("version_code").equals("1")) {
                AdsManager.getInstance().versionCodeMatched = true;
            }
            JSONArray moreAppArray = data.getJSONArray("moreApp");
            for (int i2 = 0; i2 < moreAppArray.length(); i2++) {
                JSONObject moreAppJson = moreAppArray.getJSONObject(i2);
                MoreAppModel moreAppModel = new Gson().fromJson(moreAppJson.toString(), MoreAppModel.class);
                ActivityMyAdvertisement.moreApps.add(moreAppModel);
            }
            JSONArray bannerArray = data.getJSONArray("bannerAds");
            for (int i3 = 0; i3 < bannerArray.length(); i3++) {
                JSONObject bannerJson = bannerArray.getJSONObject(i3);
                BannerAd bannerAd = new Gson().fromJson(bannerJson.toString(), BannerAd.class);
                ActivityMyAdvertisement.banners.add(bannerAd);
            }
            // Both adapters are handed the same static lists filled above.
            MoreAppAdapter moreAppAdapter = new MoreAppAdapter(advertisement, ActivityMyAdvertisement.moreApps);
            advertisement.moreAppsList.setAdapter(moreAppAdapter);
            advertisement.bannerAdapter = new BannerAdAdapter(advertisement, ActivityMyAdvertisement.banners, true);
            advertisement.bannerPager.setAdapter(advertisement.bannerAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
