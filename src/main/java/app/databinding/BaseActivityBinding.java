/*
 * Abstract data-binding base that keeps the seven LinearLayout sections of the start screen as
 * final fields. It passes the binding component, root view and local field count to
 * ViewDataBinding, then stores each layout exactly as given. Which view fills each field is
 * decided by the subclass's choice of argument order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseActivityBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout creationLayout;

    @NonNull
    public final LinearLayout funnyVideoLayout;

    @NonNull
    public final LinearLayout shortVideoLayout;

    @NonNull
    public final LinearLayout videoEditorLayout;

    @NonNull
    public final LinearLayout videoStatusLayout;

    @NonNull
    public final LinearLayout kannadaShortVideoLayout;

    @NonNull
    public final LinearLayout nativeAdContainer;

    /**
     * The layouts are taken in this order: creation, funny video, short video, video editor, video
     * status, kannadaShortVideo, native ad. Swapping two of them still compiles but mixes up the
     * fields.
     */
    public BaseActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout creationLayout, LinearLayout funnyVideoLayout, LinearLayout shortVideoLayout,
            LinearLayout videoEditorLayout, LinearLayout videoStatusLayout, LinearLayout kannadaShortVideoLayout,
            LinearLayout nativeAdContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.creationLayout = creationLayout;
        this.funnyVideoLayout = funnyVideoLayout;
        this.shortVideoLayout = shortVideoLayout;
        this.videoEditorLayout = videoEditorLayout;
        this.videoStatusLayout = videoStatusLayout;
        this.kannadaShortVideoLayout = kannadaShortVideoLayout;
        this.nativeAdContainer = nativeAdContainer;
    }
}
