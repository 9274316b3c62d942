/*
 * Binds one selectable entry in a dialog list. setItem stores an InnerCardItems value, sets bit
 * 0x1 and requests a rebind, and executeBindings copies the item's text into tvText. card is
 * mapped and exposed to the holder, and this class never changes it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/item_selectable_dialog.xml: holds the views that ItemSelectAdapter reads and the variables it sets.
 */
public class ItemSelectableDialogBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final CardView card;
    public final TextView tvText;

    /**
     * Typed, unlike the clinic rows: setVariable casts to InnerCardItems and throws
     * ClassCastException for any other type.
     */
    protected InnerCardItems mItem;

    /**
     * Bits: 0x1 item, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.card, 1);
        // card and tv_text take slots 1 and 2 with the root in slot 0, hence 3 slots.
        viewIdMap.put(R.id.tv_text, 2);
    }

    public ItemSelectableDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private ItemSelectableDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.card = (CardView) bindings[1];
        this.tvText = (TextView) bindings[2];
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
        // 48 is the id that setItem notifies with; any other id returns false and leaves the item
        // unchanged.
        if (48 == variableId) {
            setItem((InnerCardItems) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(InnerCardItems item) {
        this.mItem = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners hear id 48 whether the item came through setItem or through setVariable.
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public InnerCardItems getItem() {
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
            // The flags are cleared even when mItem is null. In that case the text step below is
            // skipped and tvText keeps its earlier text until a setter or invalidateAll sets a bit
            // again.
            this.dirtyFlags = 0;
        }
        // The row shows its item's text.
        if ((dirtyFlags & 0x3L) != 0 && mItem != null) tvText.setText(mItem.getText());
    }
}
