/*
 * Data-binding class for the start screen. A static table maps seven view ids to slots in an
 * eight-entry array, and mapBindings fills that array from the inflated view tree. The private
 * constructor hands slots 1 to 7 to the named section fields of BaseActivityBinding and keeps slot
 * 0 as the root layout. The slot numbers in the static block must match the indexes read in the
 * constructor, or a field gets the wrong view or the cast fails.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pribelio.videomaker.teluguvideomaker.R;

import androidx.databinding.DataBindingComponent;

public class ActivityStartBinding extends BaseActivityBinding  {

    /**
     * Maps a view id to its slot; slot 0 is not listed and is read as the root layout.
     */
    public static final SparseIntArray sViewIdMap;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * All bits are set until the constructor resets the value to 1 under the object's lock.
     */
    public long dirtyFlags = -1L;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(com.pribelio.videomaker.teluguvideomaker.R.id.native_ad_container,1);
        sViewIdMap.put(com.pribelio.videomaker.teluguvideomaker.R.id.RlVideoEditor,2);
        sViewIdMap.put(com.pribelio.videomaker.teluguvideomaker.R.id.RlkannadaShortVideo,3);
        sViewIdMap.put(com.pribelio.videomaker.teluguvideomaker.R.id.RlShortVideo,4);
        sViewIdMap.put(com.pribelio.videomaker.teluguvideomaker.R.id.RlFunnyVideo,5);
        sViewIdMap.put(com.pribelio.videomaker.teluguvideomaker.R.id.RlVideoStatus,6);
        sViewIdMap.put(com.pribelio.videomaker.teluguvideomaker.R.id.RlCreation,7);
    }

    public ActivityStartBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }

    private ActivityStartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, RlCreation is put in slot 7 and bindings[7] becomes creationLayout;
        // RlkannadaShortVideo is put in slot 3 and becomes kannadaShortVideoLayout.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag("layout/activity_start_0");

        // Tagging the root with this binding lets a later lookup on that view return this
        // instance.
        root.setTag(R.id.dataBinding,this);
        synchronized(this) {
            // The write is done under the lock before invalidateAll asks for a fresh rebind.
            dirtyFlags = 0x1L;
        }
        invalidateAll();
    }
    private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
        // Eight slots: one for the root plus one for each of the seven mapped ids.
        Object[] bindings = new Object[8];
        ViewDataBinding.mapBindings(bindingComponent, root, bindings, sViewIdMap, true);
        return bindings;
    }
}
