/*
 * Checks the server's version for a what's new prompt. A reply whose version is above 1 fills the
 * subtitle with its notes and the title with its version name plus the new version text, then
 * shows loadingDialog. A failed call shows nothing.
 */
package app.listeners;

import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.appservice.ResponseData;
import com.pribelio.videomaker.teluguvideomaker.model.WhatsNewObject;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityListofVideo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WhatsNewCallback implements Callback<ResponseData<WhatsNewObject>> {
    public final ActivityListofVideo activity;

    public WhatsNewCallback(ActivityListofVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseData<WhatsNewObject>> call, Throwable th) {
        new StringBuilder().append("ResponseData = ").append(th.toString());
    }

    @Override
    public void onResponse(Call<ResponseData<WhatsNewObject>> call, Response<ResponseData<WhatsNewObject>> response) {
        try {
            // Version 2 or higher shows the prompt, while 1 or lower does nothing. A null body or
            // null data throws, and the exception is only printed.
            if (1 < response.body().getData().getVersion()) {
                activity.subtitleText.setText(response.body().getData().getWhats_new());
                activity.titleText.setText(response.body().getData().getVersion_name() + " " + activity.getString(R.string.new_version_available));
                activity.loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
