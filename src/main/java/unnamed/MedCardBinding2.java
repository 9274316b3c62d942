/*
 * Binding for a med-card layout with a RecyclerView, a TextView and a View. It has no variables
 * and no observable fields, so a rebind only clears the pending flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

public class MedCardBinding2 extends MedCardBindingBase  {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final ConstraintLayout rootLayout;

    /**
     * One bit, 0x1, means a full refresh. The initial -1 keeps the binding marked pending until
     * the first pass.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.view3, 1);
        viewIdMap.put(R.id.textView, 2);
        viewIdMap.put(R.id.rv_med_card, 3);
    }

    public MedCardBinding2(DataBindingComponent bindingComponent, View root) {
        // 4 slots cover indices 0 to 3, where 0 is the root layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    public MedCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
            , (View) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // Sets the only meaningful bit, so hasPendingBindings reports true until
            // executeBindings runs.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so no variable id is used.
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to push into views. Clearing the flags only makes hasPendingBindings
        // return false afterwards.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
