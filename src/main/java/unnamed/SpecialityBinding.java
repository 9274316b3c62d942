/*
 * Holds the views of an inflated grid row: mapBindings fills three slots, the root, all_doctors
 * and recycler_view, which the constructor casts into fields. Its one variable, a count string
 * under binding id 38, is stored by setCount, which flags bit 0x1 and requests a rebind.
 * executeBindings takes and resets the flags under the lock. When either bit was set, it formats
 * the all_doctors string resource with the count into the all_doctors text. The recycler view gets
 * nothing from this binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/item_doctors_grid.xml: holds the views that ClinicAdapter2 reads and the variables it sets.
 */
public class SpecialityBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final TextView allDoctors;
    public final RecyclerView recyclerView;

    protected String mCount;

    /**
     * Bits: 0x1 count, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        // all_doctors maps to slot 1, recycler_view to slot 2.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.all_doctors, 1);
        viewIdMap.put(R.id.recycler_view, 2);
    }

    public SpecialityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private SpecialityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.allDoctors = (TextView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        // Flags start at 0x3, so the first pass writes the text even if setCount was never called.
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
        if (38 == variableId) {
            // A non-String under id 38 throws ClassCastException.
            setCount((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCount(String count) {
        this.mCount = count;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies property callbacks on this binding of the new count.
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    public String getCount() {
        return mCount;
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
            this.dirtyFlags = 0;
        }
        // android:text="@{@string/all_doctors(count)}" on all_doctors.
        if ((dirtyFlags & 0x3L) != 0) {
            // Either bit triggers the write: flags are 0x1 after setCount and 0x3 after
            // invalidateAll. The count is passed as the format argument of R.string.all_doctors.
            allDoctors.setText(allDoctors.getResources().getString(R.string.all_doctors, mCount));
        }
    }
}
