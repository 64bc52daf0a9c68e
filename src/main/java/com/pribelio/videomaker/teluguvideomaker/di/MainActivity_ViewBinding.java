package com.pribelio.videomaker.teluguvideomaker.di;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pribelio.videomaker.teluguvideomaker.R;

import e.b.b;
import e.b.c_2;

/**
 * View binding for MainActivity. Each tab layout is bound together with a click listener that
 * calls the handler named in its message string.
 */
public class MainActivity_ViewBinding implements Unbinder {
	public MainActivity target;

	public View trendingView;
	public View allvideoView;
	public View popularView;

	public MainActivity_ViewBinding(MainActivity target, View source) {
		this.target = target;

		target.RvVideoList = c_2.c(source, R.id.RvVideoList, "field 'RvVideoList'", RecyclerView.class);
		View view = c_2.b(source, R.id.trending, "field 'trending' and method 'calltrend'");
		target.trending = c_2.a(view, R.id.trending, "field 'trending'", LinearLayout.class);
		trendingView = view;
		// The trending layout calls calltrend, which highlights tab2.
		view.setOnClickListener(new b() {
			@Override
			public void a(View clicked) {
				target.calltrend();
			}
		});
		view = c_2.b(source, R.id.allvideo, "field 'allvideo' and method 'callallvideo'");
		target.allvideo = c_2.a(view, R.id.allvideo, "field 'allvideo'", LinearLayout.class);
		allvideoView = view;
		view.setOnClickListener(new b() {
			@Override
			public void a(View clicked) {
				target.callallvideo();
			}
		});
		view = c_2.b(source, R.id.popular, "field 'popular' and method 'callpopular'");
		target.popular = c_2.a(view, R.id.popular, "field 'popular'", LinearLayout.class);
		popularView = view;
		view.setOnClickListener(new b() {
			@Override
			public void a(View clicked) {
				target.callpopular();
			}
		});
		// All three tab TextViews must be bound before any click, because every handler passes all
		// three to highlightTab.
		target.tab1 = c_2.c(source, R.id.tab1, "field 'tab1'", TextView.class);
		target.tab2 = c_2.c(source, R.id.tab2, "field 'tab2'", TextView.class);
		target.tab3 = c_2.c(source, R.id.tab3, "field 'tab3'", TextView.class);
	}
}
