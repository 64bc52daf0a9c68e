/*
 * Lazily builds and caches one Retrofit instance for the app. It uses the base URL from
 * VideoFeedManager, a lenient Gson converter and an OkHttp client from the shared okHttpBuilder,
 * and it posts callbacks to the main thread. The static block sets gson and okHttpBuilder before
 * getRetrofit can run.
 */
package app.network;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;

import app.state.VideoFeedManager;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Null until the first getRetrofit call, then reused for every later call.
     */
    public static Retrofit retrofit;
    public static Gson gson;
    public static OkHttpClient.Builder okHttpBuilder;

    static {
        Excluder excluder = Excluder.DEFAULT;
        LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
        FieldNamingPolicy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        List<TypeAdapterFactory> factories = new ArrayList<>();
        List hierarchyFactories = new ArrayList<>();
        int size = factories.size();
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        // Lenient and HTML-safe, with the default policies above.
        gson = new GsonBuilder().setLenient().create();

        // The builder is built once, on the first getRetrofit call, so changes made to it
        // afterwards do not reach the cached instance.
        okHttpBuilder = new OkHttpClient.Builder();
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {

            VideoFeedManager.getInstance();
            // baseUrl is read once, so later changes to VideoFeedManager.baseUrl have no effect
            // here. Retrofit rejects a base URL whose path does not end in a slash.
            retrofit = new Retrofit.Builder()
                    .baseUrl(VideoFeedManager.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpBuilder.build())
                    // Callbacks run on the main thread, as Retrofit does on Android.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
