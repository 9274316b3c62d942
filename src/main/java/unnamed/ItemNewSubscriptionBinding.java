/*
 * Binds a list row that shows one title string. setTitle stores the title, sets a dirty bit and
 * requests a rebind, and executeBindings later copies the title into tvTitle. The constructor maps
 * the inflated views into an array, keeps the two it needs and marks everything dirty, so the
 * first pass runs even if no title is ever set.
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
 * Binding of layout/item_new_subscription.xml: holds the views that SubscriptionAdapter reads and the variables it sets.
 */
public class ItemNewSubscriptionBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final TextView tvTitle;

    protected String mTitle;

    /**
     * Bits: 0x1 title, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        // Puts tv_title in slot 1 of the array that mapBindings fills. Slot 0 is the root, which
        // is why 2 slots are requested below.
        viewIdMap.put(R.id.tv_title, 1);
    }

    public ItemNewSubscriptionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    private ItemNewSubscriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        setRootTag(root);
        // Requests the first pass; after it tvTitle shows mTitle, or an empty text while no title
        // has been set.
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
        // 52 is the same id that setTitle passes to notifyPropertyChanged. A value that is not a
        // String throws ClassCastException here, and any other id returns false.
        if (52 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(String title) {
        this.mTitle = title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Property listeners on this binding are told before the scheduled rebind updates the
        // view.
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and clears the flags under the lock, then works on the copy. A setTitle that
            // arrives during the pass sets 0x1 again and gets its own rebind instead of being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Either bit triggers the copy: after construction the flags are 0x3, and after
        // setTitle("Plan") they are 0x1, which both pass the 0x3 mask.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, mTitle);
        }
    }
}
