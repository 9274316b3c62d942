/*
 * Binds a filter row's check box to a FilterSelection item. setItem stores the item and schedules
 * a rebind. executeBindings then sets the label and checked state, and subscribes to the item's
 * selected LiveData. When that LiveData changes, onFieldChange marks the item bit, so the box
 * follows the selection without another setItem call.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelsaza.mvvmbasemodule.pojo.FilterSelection;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/item_filter.xml: holds the views that FilterAdapter reads and the variables it sets.
 */
public class FilterItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final CheckBox checkbox;

    protected Object mItem;

    /**
     * Bits: 0x1 item, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        // The check box sits at slot 1 after the root at 0, which matches the two-slot mapping in
        // the constructor.
        viewIdMap.put(R.id.checkbox, 1);
    }

    public FilterItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    private FilterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot holds the item's selected LiveData registered in executeBindings.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkbox = (CheckBox) bindings[1];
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
        // Variable id 48 sets the item. Other ids are refused with false.
        if (48 == variableId) {
            setItem(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(Object item) {
        this.mItem = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public Object getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0: the item's selected value.
        if (localFieldId == 0) {
            synchronized(this) {
                // A change of the selected value reuses the item bit 0x1, so it triggers the same
                // update as setting a new item.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // android:text="@{item.text}" and android:checked="@{item.selected}" on checkbox.
        if ((dirtyFlags & 0x3L) != 0 && mItem instanceof FilterSelection) {
            FilterSelection item = (FilterSelection) mItem;
            // Registering slot 0 swaps the observer to the current item's selected LiveData, so a
            // replaced item's old LiveData no longer triggers rebinds.
            updateLiveDataRegistration(0, item.getSelected());
            checkbox.setText(item.getText());
            // safeUnbox turns a null selected value into false. For example, a newly created
            // selection with no value yet shows the box unchecked. When mItem is not a
            // FilterSelection, the views keep whatever they showed before.
            checkbox.setChecked(safeUnbox(item.getSelected().getValue()));
        }
    }
}
