/*
 * Stand-in for the Data Binding runtime's ViewDataBinding: holds the root and finds the views a
 * generated binding names (mapBindings); it has no variables or observables to bind.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private final View mRoot;

    /**
     * Ignores bindingComponent and localFieldCount; the library keeps the component and sizes its
     * field listeners by the count.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    /** Nothing is bound to variables here, so there is nothing to execute again. */
    public void invalidateAll() {
    }

    /**
     * Walks the view tree from view and puts each view whose id is in viewsWithIds into the slot
     * the map gives; the root goes into slot 0.
     */
    protected static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            SparseIntArray viewsWithIds, boolean isRoot) {
        if (isRoot) {
            bindings[0] = view;
        } else if (view.getId() != View.NO_ID && viewsWithIds.indexOfKey(view.getId()) >= 0) {
            int index = viewsWithIds.get(view.getId());
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(bindingComponent, group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
