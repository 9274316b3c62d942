/*
 * Binds a city row. The root LinearLayout and the TextView tv_title are kept from the inflated
 * view, and the item variable holds the value shown. setItem and invalidateAll set bits in
 * dirtyFlags and request a rebind. executeBindings snapshots and clears the bits, then writes the
 * title only when a bit it watches is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/item_city.xml: holds the views that CityAdapter reads and the variables it sets.
 */
public class ItemCityBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Puts tv_title in slot 1 of the mapped views, since slot 0 is the root.
     */
    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final TextView tvTitle;

    protected Object mItem;

    /**
     * Bits: 0x1 item, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_title, 1);
    }

    public ItemCityBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots are mapped: the root and tv_title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    private ItemCityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        setRootTag(root);
        // Forces a full rebind on creation so that tvTitle is filled from the current item on the
        // first pass.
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
        // Only id 48 is handled; any other id returns false without touching mItem.
        if (48 == variableId) {
            setItem(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Accepts any Object, because the type is checked only when binding runs. A value of the wrong
     * type shows up as a null title, not as an error here.
     */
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The mask 0x3 covers both the item bit and the full-rebind bit. After setItem alone the
        // flags are 0x1, and 0x1 & 0x3 is nonzero, so the text is set. A pass with no new bits
        // skips this step.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item, or any value that is not a City, passes null as the text.
            TextViewBindingAdapter.setText(this.tvTitle, mItem instanceof com.pelsaza.apimodule.pojo.City
                    ? ((com.pelsaza.apimodule.pojo.City) mItem).getTitle() : null);
        }
    }
}
