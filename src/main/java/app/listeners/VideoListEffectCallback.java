/*
 * Handles one page of the effects list request for ActivityListofVideo, and both outcomes clear
 * the loading flag. A success appends the page to the adapter's effects and sets hasMore from
 * whether the page was empty. A failure steps page back and swaps the list for the no-internet
 * view.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.appservice.ResponseData;
import com.pribelio.videomaker.teluguvideomaker.model.EffectClass;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityListofVideo;

import app.adapter.VideoListAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListEffectCallback implements Callback<ResponseData<List<EffectClass>>> {

    public final ActivityListofVideo activity;

    public VideoListEffectCallback(ActivityListofVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseData<List<EffectClass>>> call, Throwable th) {
        // Reset on failure as well as on success, so loading does not stay true after a failed
        // call. The no-internet view's retry asks for the same page again.
        activity.loading = false;
        activity.page--;
        activity.progressContainer.setVisibility(View.GONE);
        activity.frameList.setVisibility(View.GONE);
        activity.noInternetLayout.setVisibility(View.VISIBLE);
        new StringBuilder().append("ResponseData = ").append(th.toString());
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onResponse(Call<ResponseData<List<EffectClass>>> call, Response<ResponseData<List<EffectClass>>> response) {
        try {
            activity.progressContainer.setVisibility(View.GONE);
            activity.loading = false;
            // A non-2xx reply only hides the progress view; page is not stepped back and the list
            // stays as it was.
            if (response.isSuccessful()) {
                // frameList is GONE after onFailure, so a later successful page brings the list
                // back and hides the no-internet view.
                if (activity.frameList.getVisibility() == View.GONE) {
                    activity.frameList.setVisibility(View.VISIBLE);
                    activity.noInternetLayout.setVisibility(View.GONE);
                }
                // An empty page ends paging by setting hasMore to false. A null body throws here,
                // and the exception is only printed.
                activity.hasMore = !response.body().getData().isEmpty();
                activity.effectList = response.body().getData();
                VideoListAdapter videoListAdapter = activity.videoAdapter;
                // Pages are appended, never replaced, so page 2 adds to the entries of page 1.
                videoListAdapter.effects.addAll(activity.effectList);
                videoListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
