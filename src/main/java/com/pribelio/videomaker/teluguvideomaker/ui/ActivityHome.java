/*
 * Start screen that sends each tile tap to another screen, showing an ad first. onClick resets the
 * shared VideoFeedManager state (endpoint flag, prefetched list and page) before the ad. Once
 * AdsManager reports completion, it picks the target activity by the clicked view's id and sets
 * any extra feed flags. onCreate inflates activity_start, binds its views and fills
 * native_ad_container with a banner.
 */
package com.pribelio.videomaker.teluguvideomaker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.di.ActivityShortVideoCategory;
import com.pribelio.videomaker.teluguvideomaker.di.MainActivity;

import app.databinding.BaseActivityBinding;
import app.state.VideoFeedManager;

public class ActivityHome extends AppCompatActivity
{

    /**
     * Handles taps for the tiles listed in the switch. An id not listed still resets the feed
     * state and shows the ad, but opens nothing.
     */
    public void onClick(final View view)
    {
        VideoFeedManager.useCreatedEndpoint = false;
        VideoFeedManager.prefetchedVideos.clear();
        VideoFeedManager.feedPage = 0;
        // Navigation happens inside onComplete, so the next screen opens only after the ad
        // callback fires. The view is final so the callback can read its id.
        AdsManager.getInstance().showAd(this, new AdsManager.AdCallback() {
            @Override
            public void onComplete()
            {
                switch(view.getId())
                {
                    case R.id.RlCreation : {
                        Intent i = new Intent(ActivityHome.this, ActivitySavedVideo.class);
                        startActivity(i);
                    }break;
                    case R.id.RlShortVideo : {
                        VideoFeedManager.useCreatedEndpoint = false;
                        Intent i = new Intent(ActivityHome.this, ActivityShortVideoCategory.class);
                        startActivity(i);
                    }break;
                    // Both tiles open MainActivity with useCreatedEndpoint false and languageIndex
                    // 0, after the prefetched list is cleared and the feed reset.
                    case R.id.RlFunnyVideo :
                    case R.id.RlkannadaShortVideo : {
                        VideoFeedManager.useCreatedEndpoint = false;
                        VideoFeedManager.reset();
                        VideoFeedManager.prefetchedVideos.clear();
                        VideoFeedManager.reset();
                        VideoFeedManager.languageIndex = 0;
                        Intent i = new Intent(ActivityHome.this, MainActivity.class);
                        startActivity(i);
                    }break;
                    case R.id.RlVideoEditor : {
                        Intent i = new Intent(ActivityHome.this, ActivityListofVideo.class);
                        startActivity(i);
                    }break;
                    // This is the only case that sets useCreatedEndpoint to true, so MainActivity
                    // sees the flag set only when opened from this tile.
                    case R.id.RlVideoStatus : {
                        VideoFeedManager.useCreatedEndpoint = true;
                        Intent i = new Intent(ActivityHome.this, MainActivity.class);
                        startActivity(i);
                    }break;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final BaseActivityBinding dataBinding;

        // bind the views added by setContentView to the layout's generated binding
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        setContentView(R.layout.activity_start);
        ViewGroup contentView = (ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content);
        int childrenCount = contentView.getChildCount();
        View rootView;
        // With exactly one child under android.R.id.content, the binding is made from that single
        // root view. Otherwise every child is collected into an array and bound together. For
        // example, two children give a list of length 2.
        if ((0 + childrenCount) == 1){
            View view = contentView.getChildAt(childrenCount - 1);
            rootView = view;
            dataBinding = ((BaseActivityBinding) DataBindingUtil.sMapper.getDataBinder(component, rootView, R.layout.activity_start));
        }
        else {
            View[] list = new View[childrenCount + 0];
            for (int i3 = 0; i3 < childrenCount + 0; i3++) {
                list[i3] = contentView.getChildAt(i3 + 0);
            }
            dataBinding = ((BaseActivityBinding) DataBindingUtil.sMapper.getDataBinder(component, ((View[]) list), R.layout.activity_start));
        }
        // The banner goes into native_ad_container after setContentView, so the container already
        // exists when showBanner runs.
        LinearLayout banner = (LinearLayout) findViewById(R.id.native_ad_container);
        AdsManager.getInstance().showBanner(this, banner);
    }
}
