/*
 * Connects MainActivity's view fields and its three tab click methods to the inflated layout. The
 * constructor looks up every required view and stores it in the target. For the three tab
 * containers it also keeps the view, so unbind can detach the listener. Clicks pass through
 * DebouncingOnClickListener, so rapid repeated clicks reach calltrend, callallvideo or callpopular
 * only once.
 */
package com.pribelio.videomaker.teluguvideomaker.di;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pribelio.videomaker.teluguvideomaker.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
	public MainActivity target;

	public View trendingView;
	public View allvideoView;
	public View popularView;

	public MainActivity_ViewBinding(MainActivity target, View source) {
		this.target = target;

		// A required view that is missing makes the lookup throw, with the given description in
		// the message.
		target.RvVideoList = Utils.findRequiredViewAsType(source, R.id.RvVideoList, "field 'RvVideoList'", RecyclerView.class);
		View view = Utils.findRequiredView(source, R.id.trending, "field 'trending' and method 'calltrend'");
		// castView checks the view's type and throws with this description on a mismatch.
		target.trending = Utils.castView(view, R.id.trending, "field 'trending'", LinearLayout.class);
		// Kept so unbind can remove this view's click listener.
		trendingView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.calltrend();
			}
		});
		view = Utils.findRequiredView(source, R.id.allvideo, "field 'allvideo' and method 'callallvideo'");
		target.allvideo = Utils.castView(view, R.id.allvideo, "field 'allvideo'", LinearLayout.class);
		allvideoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.callallvideo();
			}
		});
		view = Utils.findRequiredView(source, R.id.popular, "field 'popular' and method 'callpopular'");
		target.popular = Utils.castView(view, R.id.popular, "field 'popular'", LinearLayout.class);
		popularView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.callpopular();
			}
		});
		target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", TextView.class);
		target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", TextView.class);
		target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tab3'", TextView.class);
	}

	@Override
	public void unbind() {
		// Clears what the constructor set, so the activity's views and listeners can be released.
		target.RvVideoList = null;
		target.trending = null;
		target.allvideo = null;
		target.popular = null;
		target.tab1 = null;
		target.tab2 = null;
		target.tab3 = null;

		// Each tab's listener is removed before its reference is dropped.
		trendingView.setOnClickListener(null);
		trendingView = null;
		allvideoView.setOnClickListener(null);
		allvideoView = null;
		popularView.setOnClickListener(null);
		popularView = null;
		// Dropping target last releases the activity.
		target = null;
	}
}
