/*
 * Binds a hint string to a text view inside an inflated row. With viewIdMap null, mapBindings
 * fills one slot, the root, and the text view is looked up by id on each pass instead of being
 * kept in a field. setHint, or setVariable with id 43, stores the string, flags bit 0x1 and asks
 * for a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/simple_text_item.xml: holds the views that AccountItemAdapter reads and the variables it sets.
 */
public class SimpleTextItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;

    protected String mHint;

    /**
     * Bits: 0x1 hint, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        // No map means no child view gets a slot of its own.
        viewIdMap = null;
    }

    public SimpleTextItemBinding(DataBindingComponent bindingComponent, View root) {
        // 1 slot: only the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewIdMap));
    }

    private SimpleTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (43 == variableId) {
            // The cast means a non-String value under id 43 throws ClassCastException rather than
            // returning false.
            setHint((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHint(String hint) {
        this.mHint = hint;
        // Uses the same lock as executeBindings, so the flag update and the pass's reset cannot
        // interleave.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    public String getHint() {
        return mHint;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // After the reset, the text is written from mHint on every pass, whichever bits were
            // set; a null hint shows as empty text.
            this.dirtyFlags = 0;
        }
        ((TextView) getRoot().findViewById(R.id.simple_text)).setText(mHint);
    }
}
