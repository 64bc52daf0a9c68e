/*
 * Shows an exit screen that lists other apps and asks the user to confirm leaving. The list takes
 * its items from the static ActivityMyAdvertisement.moreApps. The Yes and No buttons end the
 * screen with a result code, so the activity that started it for a result can decide whether to
 * close as well.
 */
package com.pribelio.videomaker.teluguvideomaker.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.videomaker.teluguvideomaker.R;

import app.adapter.MoreAppAdapter;

public class ActivityAppLeave extends AppCompatActivity
{

    public RecyclerView moreAppList;
    public MoreAppAdapter moreAppAdapter;


    public ActivityAppLeave() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        moreAppList = (RecyclerView) findViewById(R.id.rvMoreapp);
        // A GridLayoutManager with a span count of 1 lays the items out as a single column.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
        moreAppList.setLayoutManager(layoutManager);
        moreAppAdapter = new MoreAppAdapter(this, ActivityMyAdvertisement.moreApps);
        moreAppList.setAdapter(moreAppAdapter);
        findViewById(R.id.tvYes)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // -1 is Activity.RESULT_OK, telling the caller that the user confirmed
                        // leaving.
                        ActivityAppLeave.this.setResult(-1);
                        ActivityAppLeave.this.finish();
                    }
                });

        findViewById(R.id.tvNo)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // 0 is Activity.RESULT_CANCELED, so the caller stays open.
                        ActivityAppLeave.this.setResult(0);
                        ActivityAppLeave.this.finish();
                    }
                });
    }
}
