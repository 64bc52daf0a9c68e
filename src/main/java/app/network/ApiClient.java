package app.network;

import com.google.gson.internal.Excluder;

import app.state.VideoFeedManager;

import f.j.d.a0;
import f.j.d.c_2;
import f.j.d.j_2;
import f.j.d.x;

import j.d0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds one shared Retrofit instance on first use, with the gson field configured in the static
 * block.
 */
public class ApiClient {
    public static Retrofit retrofit;
    public static j_2 gson;
    public static d0.a okHttpBuilder;

    static {
        Excluder excluder = Excluder.h;
        x longSerializationPolicy = x.DEFAULT;
        c_2 fieldNamingPolicy = c_2.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        List<a0> factories = new ArrayList<>();
        List hierarchyFactories = new ArrayList<>();
        int size = factories.size();
        // Capacity is the size of both factory lists plus 3. Both lists are empty here, so it is
        // 3.
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        // Both lists are reversed before being joined. With both empty, allFactories stays empty.
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        gson = new j_2(excluder, fieldNamingPolicy, instanceCreators, false, false, false, true, false, true, false,
                longSerializationPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);

        okHttpBuilder = new d0.a();
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {

            // baseUrl is read only on the first call. Later changes to it do not reach the cached
            // instance.
            VideoFeedManager.getInstance();
            retrofit = new Retrofit.Builder()
                    .baseUrl(VideoFeedManager.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(new d0(okHttpBuilder))
                    .build();
        }
        return retrofit;
    }
}
