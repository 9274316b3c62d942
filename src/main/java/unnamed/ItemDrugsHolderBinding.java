/*
 * Holds a LinearLayout root and a RecyclerView and accepts two untyped variables, data and
 * viewModel. It stores both and returns them through getters but writes neither into a view. Each
 * setter records its value, sets its own dirty bit, notifies observers with the variable's id and
 * requests a rebind. executeBindings then only clears the flags, and the RecyclerView is filled by
 * callers through the public field.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/item_drugs_holder.xml: holds the views that HistoryAdapter reads and the variables it sets.
 */
public class ItemDrugsHolderBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;

    protected Object mData;
    protected Object mViewModel;

    /**
     * Bits: 0x1 data, 0x2 viewModel, 0x4 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        // Puts the RecyclerView at slot 1 of the mapped array; the count of 2 passed to
        // mapBindings covers it and the root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.recycler_view, 1);
    }

    public ItemDrugsHolderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    private ItemDrugsHolderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x7 sets the data, viewModel and full-rebind bits together, replacing the all-ones
            // start value.
            dirtyFlags = 0x7L;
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
        // 6 and 32 equal the ids setData and setViewModel notify with; any other id returns false
        // and leaves every field untouched.
        if (6 == variableId) {
            setData(variable);
        } else if (32 == variableId) {
            setViewModel(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(Object data) {
        // Stored as Object with no cast or check, so a value of any type is accepted.
        this.mData = data;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public Object getData() {
        return mData;
    }

    public void setViewModel(Object viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 is set alongside any earlier bits, so several setter calls before one rebind
            // collapse into a single executeBindings pass.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public Object getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 local fields, so there is nothing observed to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // No view takes its value from a variable; clearing the flags is all there is to do.
    }
}
