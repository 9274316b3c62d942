/*
 * Binds the assay info layout: a root, an icon, a list and a beta label, all found by id into a
 * four-slot array. The only variable is the view model, id 32, which setVariable passes to
 * setViewModel; that sets a bit and requests a rebind. With zero local field slots no LiveData is
 * observed. executeBindings only clears the flags, so the class in practice gives typed access to
 * the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/assay_info_fragment.xml: holds the views that AssayInfoFragment reads and the variables it sets.
 */
public class FragmentAssayInfoBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings places views only through viewIdMap.
     */
    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final ImageView ivIcon;
    public final RecyclerView recyclerView;
    public final TextView tvBeta;

    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        // The root fills slot 0 and these three views fill slots 1 to 3.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_icon, 1);
        viewIdMap.put(R.id.recycler_view, 2);
        viewIdMap.put(R.id.tv_beta, 3);
    }

    public FragmentAssayInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private FragmentAssayInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots: nothing observable is registered, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivIcon = (ImageView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.tvBeta = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 sets the view-model bit and the full-rebind bit.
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
        // Any id other than 32 is left unset and reported with false.
        if (32 == variableId) {
            setViewModel(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(Object viewModel) {
        this.mViewModel = viewModel;
        // The bit is set under the lock because executeBindings reads and clears the flags under
        // the same lock.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public Object getViewModel() {
        return mViewModel;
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
        // No view takes its value from a variable; clearing the flags is all there is to do.
    }
}
