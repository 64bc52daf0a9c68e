/*
 * Builds the hub screen and starts two network calls on one asynchronous client. The calls fetch
 * the other-apps list and register the device by its ANDROID_ID. Their responses go to handler
 * classes that are given this activity; the grid adapter wraps the static moreApps list as it
 * stands at creation. Back never finishes directly. It starts the leave screen for a result, and
 * only an OK result under EXIT_REQUEST ends this activity.
 */
package com.pribelio.videomaker.teluguvideomaker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.app.mApplication;
import com.pribelio.videomaker.teluguvideomaker.model.BannerAd;
import com.pribelio.videomaker.teluguvideomaker.model.MoreAppModel;

import app.adapter.BannerAdAdapter;
import app.adapter.MoreAppAdapter;
import app.listeners.AdvertisementUserIdHandler;
import app.listeners.MoreAppsResponseHandler;

import java.util.ArrayList;

/**
 * The hub after the splash: the server's banners in a pager and its other apps in a list, each
 * opening its URL when tapped. It registers this device with the server, and Start goes on to
 * ActivityHome. Back asks ActivityAppLeave whether to leave.
 */
public class ActivityMyAdvertisement extends AppCompatActivity {
    /**
     * Request code that ties the leave screen's result to onActivityResult.
     */
    public static final int EXIT_REQUEST = 100;

    /** Kept between screens: ActivityAppLeave lists the same apps. */
    public static ArrayList<MoreAppModel> moreApps = new ArrayList<>();
    /**
     * Static like moreApps, so it outlives this activity instance.
     */
    public static ArrayList<BannerAd> banners = new ArrayList<>();

    public RecyclerView moreAppsList;
    public ViewPager bannerPager;
    public BannerAdAdapter bannerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_advertisement);
        moreAppsList = findViewById(R.id.rvMoreApp);
        // Three apps per row.
        moreAppsList.setLayoutManager(new GridLayoutManager(this, 3));
        moreAppsList.setAdapter(new MoreAppAdapter(this, moreApps));
        bannerPager = findViewById(R.id.vpBanner);
        findViewById(R.id.tvStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityMyAdvertisement.this, ActivityHome.class));
            }
        });

        AsyncHttpClient client = new AsyncHttpClient();
        // Both requests return at once; their handlers receive this activity and run when the
        // server answers.
        client.get(mApplication.serverUrl() + "moreapps", new MoreAppsResponseHandler(this));
        // The ANDROID_ID is sent as the deviceId form field and also passed to the handler along
        // with the activity.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        RequestParams params = new RequestParams();
        params.put("deviceId", deviceId);
        client.post(mApplication.serverUrl() + "register", params, new AdvertisementUserIdHandler(this, deviceId));
    }

    @Override
    public void onBackPressed() {
        // Back does not finish here; the leave screen's answer decides, through onActivityResult.
        startActivityForResult(new Intent(this, ActivityAppLeave.class), EXIT_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result keeps the hub open.
        if (requestCode == EXIT_REQUEST && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
