/*
 * Extends LinearLayoutManager with a PagerSnapHelper and tracks the selected adapter position. The
 * helper and a child-detach listener are wired when the list attaches. After layout completes, the
 * first page is reported once. When a scroll settles, the snapped page is compared with the stored
 * one. The scroll methods record the last delta, whose sign gives the direction for released
 * pages.
 */
package com.pribelio.videomaker.teluguvideomaker.contoller.viewpager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.decor.pager.PageChangeListener;

/**
 * A list that pages one item at a time: a scroll always settles on a whole item. It tells its
 * pageListener when the first page is laid out (onInit), when a scroll settles on a new page
 * (onPageSelected, with whether it moved forward) and when a scroll takes a page off the screen
 * (onPageReleased, with whether the scroll went forward).
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    public PageChangeListener pageListener;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Set after the first non-empty layout, so onInit fires only once per manager.
     */
    private boolean initialised;
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Positive means the content moved toward later items; zero counts as forward in
     * onPageReleased.
     */
    private int lastScroll;
    private RecyclerView recyclerView;

    private final RecyclerView.OnChildAttachStateChangeListener releaseListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Detaches while the list is at rest are not reported; only those that happen during
            // dragging or settling are.
            if (pageListener != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                pageListener.onPageReleased(lastScroll >= 0, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        // Removing first keeps the listener registered only once, even if the list is attached
        // again.
        view.removeOnChildAttachStateChangeListener(releaseListener);
        view.addOnChildAttachStateChangeListener(releaseListener);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // An empty layout doesn't count; the check runs again after each later layout.
        if (!initialised && getChildCount() > 0) {
            initialised = true;
            // Child 0, the first attached view, is taken as the starting page.
            selectedPosition = getPosition(getChildAt(0));
            if (pageListener != null) {
                pageListener.onInit();
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // The snap view is the child the helper would align to, so it is the page now on screen.
        View page = snapHelper.findSnapView(this);
        if (page == null) {
            return;
        }
        int position = getPosition(page);
        if (position != selectedPosition) {
            // For example, moving from 2 to 3 reports forward and 3 to 2 reports backward;
            // settling back on 2 reports nothing.
            boolean forward = position > selectedPosition;
            selectedPosition = position;
            if (pageListener != null) {
                pageListener.onPageSelected(position, forward);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScroll = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScroll = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
