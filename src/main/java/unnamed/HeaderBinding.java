/*
 * Binds the assay-selection header layout, which has only its root view. It holds one variable, a
 * MutableLiveData<Boolean> filter flag, tracked by dirty bit 0x1 under this object's lock;
 * setVariable with id 41 and setFilterEnabled do the same thing. The LiveData is stored but not
 * observed: no local field is registered, and onFieldChange always returns false, so later value
 * changes do not mark the binding dirty. A pass clears the bits and binds no view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/item_assay_selection_header.xml: holds the views that AssaySelectionBinding reads and the variables it sets.
 */
public class HeaderBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;

    protected MutableLiveData<Boolean> mFilterEnabled;

    /**
     * Bits: 0x1 filterEnabled, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        // No id needs mapping, so mapBindings fills the single slot with the root alone.
        viewIdMap = null;
    }

    public HeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewIdMap));
    }

    private HeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Narrows the all-ones starting value to the two bits in use and schedules the first
            // pass.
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
        if (41 == variableId) {
            // The unchecked cast accepts any MutableLiveData, or null. A value of another type
            // throws ClassCastException.
            setFilterEnabled((MutableLiveData<Boolean>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFilterEnabled(MutableLiveData<Boolean> filterEnabled) {
        this.mFilterEnabled = filterEnabled;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    public MutableLiveData<Boolean> getFilterEnabled() {
        return mFilterEnabled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The read and the clear share one lock, so a setter racing this pass keeps its bit
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // No view takes its value from a variable; clearing the flags is all there is to do.
    }
}
