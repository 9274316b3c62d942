/*
 * Binds the card screen's tab strip: the tree is scanned once by id, and the three tabs and their
 * labels are kept as fields. The layout has no variables and observes nothing, so a rebind only
 * sets and clears one dirty bit.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/my_card_tab_selector.xml: holds the views that MyCardTabSelector reads.
 */
public class MyCardTabSelectorBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final View assayTab;
    public final View dataTab;
    public final View historyTab;
    public final TextView tvAssay;
    public final TextView tvData;
    public final TextView tvHistory;

    /**
     * Bits: 0x1 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        // Slots 1 to 6 must match the bindings indexes the private constructor reads; slot 0 is
        // the root.
        viewIdMap.put(R.id.assay_tab, 1);
        viewIdMap.put(R.id.data_tab, 2);
        viewIdMap.put(R.id.history_tab, 3);
        viewIdMap.put(R.id.tv_assay, 4);
        viewIdMap.put(R.id.tv_data, 5);
        viewIdMap.put(R.id.tv_history, 6);
    }

    public MyCardTabSelectorBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root plus the six mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }

    private MyCardTabSelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag mapBindings used to find the root; setRootTag then stores this
        // binding on the root.
        this.rootLayout.setTag(null);
        this.assayTab = (View) bindings[1];
        this.dataTab = (View) bindings[2];
        this.historyTab = (View) bindings[3];
        this.tvAssay = (TextView) bindings[4];
        this.tvData = (TextView) bindings[5];
        this.tvHistory = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Written under the same lock executeBindings holds when it reads and clears the
            // flags.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial -1 also counts as pending until the first executeBindings clears it.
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
            // Read and cleared in one locked step, so a bit set meanwhile waits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // No view takes its value from a variable; clearing the flags is all there is to do.
    }
}
