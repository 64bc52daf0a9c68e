package app.network;

import com.google.gson.JsonElement;
import com.pribelio.videomaker.teluguvideomaker.appservice.ResponseData;
import com.pribelio.videomaker.teluguvideomaker.model.EffectClass;
import com.pribelio.videomaker.teluguvideomaker.model.WhatsNewObject;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app server's calls. Each takes its whole URL (or a path relative to ApiClient's base URL).
 */
public interface VideoApi {

    /** One page of the created feed: a JSON array of {title, image, video, thumbnail}. */
    @GET
    Call<JsonElement> getCreatedFeed(@Url String url);

    /** The feed for the language in the body: {"payload": "<JSON text with d: [...]>"}. */
    @POST
    Call<JsonElement> postFeed(@Url String url, @Body RequestBody body);

    /** One page of effect templates. */
    @GET
    Call<ResponseData<List<EffectClass>>> getEffects(@Url String url, @Query("page") int page);

    /** The newest version of the app and what it brings. */
    @GET
    Call<ResponseData<WhatsNewObject>> getWhatsNew(@Url String url);
}
