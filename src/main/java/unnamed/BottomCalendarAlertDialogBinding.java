/*
 * Data binding for the calendar alert bottom dialog: a close button, an item list and a body text,
 * found by mapBindings through the ids in the static map. The layout has no variables, includes or
 * observed fields, so setVariable and onFieldChange refuse everything and a binding pass only
 * clears the single full-rebind bit.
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
 * Binding of layout/bottom_calendar_alert_dialog.xml: holds the views that ListDialogFragment reads.
 */
public class BottomCalendarAlertDialogBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final Button btnClose;
    public final RecyclerView rvItems;
    public final TextView tvBody;

    /**
     * Bits: 0x1 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.btn_close, 1);
        viewIdMap.put(R.id.rv_items, 2);
        viewIdMap.put(R.id.tv_body, 3);
    }

    public BottomCalendarAlertDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: root at 0, then the button, list and body text at 1, 2 and 3 as mapped
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private BottomCalendarAlertDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here is the count of observed local fields; this layout has none.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnClose = (Button) bindings[1];
        this.rvItems = (RecyclerView) bindings[2];
        this.tvBody = (TextView) bindings[3];
        setRootTag(root);
        // Sets the bit and schedules the first pass, so hasPendingBindings reports true until that
        // pass has run.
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
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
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
            // Zeroing under the lock is what makes hasPendingBindings report false once a pass has
            // run.
            this.dirtyFlags = 0;
        }
        // No view takes its value from a variable; clearing the flags is all there is to do.
    }
}
