/*
 * Maps a layout id to its data-binding class: activity_start yields an ActivityStartBinding over
 * the given view, and every other id yields null, as does every call with an array of root views.
 */
package androidx.databinding;

import android.view.View;

import com.pribelio.videomaker.teluguvideomaker.R;

import app.databinding.ActivityStartBinding;

/**
 * The app's data-binding mapper (what the data-binding compiler generates): the binding class of
 * each data-bound layout. Only activity_start is data-bound.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Ids are compared one at a time, so each data-bound layout needs its own branch here.
        if (layoutId == R.layout.activity_start) {
            return new ActivityStartBinding(bindingComponent, view);
        }
        return null;
    }

    /** No data-bound layout has several roots. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
}
