/*
 * Shows one selectable AssaySelection row: a check box carrying text, price and checked state, and
 * a count label whose visibility follows a Boolean flag. The data variable is stored untyped and
 * used only when it is an AssaySelection. Its selected and count LiveData are observed in local
 * fields 0 and 1, and a change to either sets its own dirty bit through onFieldChange.
 * executeBindings tests each view update against a mask of its inputs plus the full-rebind bit, so
 * an observed change refreshes only the view that depends on it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import valvatec.dobrodoc.R;
import valvatec.dobrodoc.pojo.AssaySelection;

/**
 * Binding of layout/item_drugs_selection.xml: holds the views that AssaySelectionAdapter reads and the variables it sets.
 */
public class ItemDrugsSelectionBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final CheckBox checkbox;
    public final TextView selectArrow;

    protected Object mData;
    protected Boolean mIsDrugGroupSelection;

    /**
     * Bits: 0x1 data, 0x2 isDrugGroupSelection, 0x4 full rebind, 0x8 data.selected, 0x10 data.count.
     */
    public long dirtyFlags = -1L;

    static {
        // Check box at slot 1 and count label at slot 2; the count of 3 passed to mapBindings
        // includes the root at slot 0.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.checkbox, 1);
        viewIdMap.put(R.id.select_arrow, 2);
    }

    public ItemDrugsSelectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private ItemDrugsSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 reserves the two LiveData observer slots used in executeBindings.
        super(bindingComponent, root, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkbox = (CheckBox) bindings[1];
        this.selectArrow = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (6 == variableId) {
            setData(variable);
        } else if (47 == variableId) {
            setIsDrugGroupSelection((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(Object data) {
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

    public void setIsDrugGroupSelection(Boolean isDrugGroupSelection) {
        this.mIsDrugGroupSelection = isDrugGroupSelection;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    public Boolean getIsDrugGroupSelection() {
        return mIsDrugGroupSelection;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            // Field 0 is selected and field 1 is count; any id other than 0 is treated as count.
            // Returning true makes the runtime schedule a rebind.
            dirtyFlags |= localFieldId == 0 ? 0x8L : 0x10L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // checkbox: android:text="@{data.text + '\n' + formatPrice(data.price) + ' ' + @string/hryvnia}",
        // android:checked="@{data.selected}"; select_arrow (a drug's count, whose picker it opens):
        // android:text="@{'× ' + data.count}", android:visibility="@{isDrugGroupSelection ? View.GONE : View.VISIBLE}".
        AssaySelection data = mData instanceof AssaySelection ? (AssaySelection) mData : null;
        // 0x5 is data or full rebind, so a change to selected or count alone (0x8 or 0x10) does
        // not rebuild the text; non-AssaySelection data clears it.
        if ((dirtyFlags & 0x5L) != 0) {
            checkbox.setText(data == null ? null : data.getText() + "\n" + BindingAdapters.formatPrice(data.getPrice())
                    + " " + checkbox.getContext().getString(R.string.hryvnia));
        }
        // Example: selected changes, so onFieldChange sets 0x8; 0x8 & 0xd is non-zero while 0x8 &
        // 0x5 and 0x8 & 0x15 are zero, so only the checked state is refreshed.
        if ((dirtyFlags & 0xdL) != 0) {
            MutableLiveData<Boolean> selected = data == null ? null : data.getSelected();
            // Moves the observer to the current LiveData, dropping the one from earlier data;
            // passing null just unregisters. Updates arrive only while the binding has a lifecycle
            // owner.
            updateLiveDataRegistration(0, selected);
            // safeUnbox turns a null value or a missing LiveData into false, leaving the box
            // unchecked.
            checkbox.setChecked(safeUnbox(selected == null ? null : selected.getValue()));
        }
        if ((dirtyFlags & 0x15L) != 0) {
            MutableLiveData<String> count = data == null ? null : data.getCount();
            updateLiveDataRegistration(1, count);
            // When count exists but holds null, string concatenation makes the label read "×
            // null".
            selectArrow.setText(count == null ? null : "× " + count.getValue());
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null flag unboxes to false, so the label stays visible unless the flag is true.
            selectArrow.setVisibility(safeUnbox(mIsDrugGroupSelection) ? View.GONE : View.VISIBLE);
        }
    }
}
