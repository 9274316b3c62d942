/*
 * Binds the text-list dialog layout: the constructor takes the root, two buttons, a RecyclerView
 * and a title TextView from the slots mapBindings fills by id. With no variables or observed
 * fields, its only state is one dirty bit, set by invalidateAll and cleared by executeBindings,
 * which sets no view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/bottom_text_dialog.xml: holds the views that BottomTextDialog reads.
 */
public class BottomTextDialogBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final Button btAdd;
    public final Button btClose;
    public final RecyclerView rvItems;
    public final TextView tvTitle;

    /**
     * Bits: 0x1 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        // Slots 1 to 4 here must match the indexes the constructor casts; a mismatch would hand a
        // view to the wrong field and fail the cast with ClassCastException.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.bt_add, 1);
        viewIdMap.put(R.id.bt_close, 2);
        viewIdMap.put(R.id.rv_items, 3);
        viewIdMap.put(R.id.tv_title, 4);
    }

    public BottomTextDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0 plus the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private BottomTextDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btAdd = (Button) bindings[1];
        this.btClose = (Button) bindings[2];
        this.rvItems = (RecyclerView) bindings[3];
        this.tvTitle = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                // Any set bit, including the full-rebind bit from the constructor, counts as
                // pending.
                return true;
            }
        }
        return false;
    }

    /**
     * Every variable id is refused with false, so setting a variable through this method has no
     * effect.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No registered field exists whose change would need a rebind.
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
