/*
 * Handles a text HTTP reply that carries a device's user id and secret. On success, a non-empty
 * body is parsed as a JSON object whose payload holds id and secret. Both are written, with the
 * device id given to the constructor, to the UserId preferences file; failures are only logged.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityMyAdvertisement;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class AdvertisementUserIdHandler extends TextHttpResponseHandler {
    public final ActivityMyAdvertisement advertisement;
    public final String deviceId;

    public AdvertisementUserIdHandler(ActivityMyAdvertisement advertisement, String deviceId) {
        this.advertisement = advertisement;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(int i, Header[] headers, String str, Throwable th) {
        Log.e("response", "no");
    }

    @Override
    public void onSuccess(int i, Header[] headers, String str) {
        if (str != null && !str.equals("")) {
            try {
                JSONObject payload = new JSONObject(str).getJSONObject("payload");
                // Mode 0 is MODE_PRIVATE. A missing field throws before commit, so nothing is
                // saved and the exception is only printed.
                SharedPreferences.Editor edit = advertisement.getSharedPreferences("UserId", 0).edit();
                edit.putString("Id", payload.getString("id"));
                edit.putString("secret", payload.getString("secret"));
                edit.putString("deviceId", deviceId);
                // commit writes synchronously on the calling thread.
                edit.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
