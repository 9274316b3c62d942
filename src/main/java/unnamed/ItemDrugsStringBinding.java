/*
 * Shows one line of text taken from an AssaySelection in a LinearLayout row. The selection
 * variable is stored untyped. On each rebind with its bit set, the text view receives the
 * selection's text if it is an AssaySelection and null otherwise. A static inflate helper creates
 * the row through DataBindingUtil. The constructor maps the root and text view, tags the root and
 * marks every bit dirty so the first pass fills the text.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;
import valvatec.dobrodoc.pojo.AssaySelection;

/**
 * Binding of layout/item_drugs_string.xml: holds the views that AssaySelectionAdapter2 reads and the variables it sets.
 */
public class ItemDrugsStringBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final TextView tvText;

    protected Object mSelection;

    /**
     * Bits: 0x1 selection, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        // Text view at slot 1; slot 0 is the root, hence the count of 2 passed to mapBindings.
        viewIdMap.put(R.id.tv_text, 1);
    }

    public ItemDrugsStringBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    private ItemDrugsStringBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.tvText = (TextView) bindings[1];
        // The mapping tag is no longer needed once mapBindings has run; setRootTag then records
        // this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemDrugsStringBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The generic result is cast to this class on return, so the layout must resolve to
        // ItemDrugsStringBinding or a ClassCastException follows; with attachToRoot true the row
        // is also added to root.
        return DataBindingUtil.inflate(inflater, R.layout.item_drugs_string, root, attachToRoot);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the selection bit and the full-rebind bit 0x2; executeBindings tests only 0x1,
            // which this value includes.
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
        // 50 matches the id setSelection notifies with; any other id returns false.
        if (50 == variableId) {
            setSelection(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSelection(Object selection) {
        this.mSelection = selection;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    public Object getSelection() {
        return mSelection;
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
        // tv_text: the drug as the consultation recommends it, @{selection.text}.
        if ((dirtyFlags & 0x1L) != 0) {
            // Example: an AssaySelection puts its getText() into the view, while a String or null
            // selection clears the view instead.
            tvText.setText(mSelection instanceof AssaySelection ? ((AssaySelection) mSelection).getText() : null);
        }
    }
}
