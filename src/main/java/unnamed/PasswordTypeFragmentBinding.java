/*
 * Holds the three buttons of the fingerprint-step layout and, on a binding pass, points their
 * click listeners at a BiometricViewModel. setViewModel and invalidateAll set dirty bits and
 * request a pass. executeBindings clears the bits and rebuilds all three listeners together, or
 * removes them when the view model is null or of another type.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/password_type_fragment.xml, the fingerprint step: its buttons call the view model
 * (BiometricViewModel): fingerprint shows the prompt (showPinDialog), PIN only (showFingerprintDialog) and skip
 * (navigateNext) go on without it.
 */
public class PasswordTypeFragmentBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final Button btFingerprint;
    public final Button btPinOnly;
    public final Button btSkip;

    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        // Slots 1 to 3 follow the button order, and slot 0 is the root.
        viewIdMap.put(R.id.bt_fingerprint, 1);
        viewIdMap.put(R.id.bt_pin_only, 2);
        viewIdMap.put(R.id.bt_skip, 3);
    }

    public PasswordTypeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root and the three buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private PasswordTypeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btFingerprint = (Button) bindings[1];
        this.btPinOnly = (Button) bindings[2];
        this.btSkip = (Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting both bits means the first pass after construction always installs listeners.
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
        // 32 is the only id accepted, and it is passed to setViewModel.
        if (32 == variableId) {
            setViewModel(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(Object viewModel) {
        this.mViewModel = viewModel;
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
        // Taking and clearing the flags under the lock lets a setViewModel call made during a pass
        // mark a later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A failed type check removes the listeners, so no button keeps calling a view model
            // that was replaced.
            final BiometricViewModel viewModel = mViewModel instanceof BiometricViewModel ? (BiometricViewModel) mViewModel : null;
            btFingerprint.setOnClickListener(viewModel == null ? null : v -> viewModel.showPinDialog());
            btPinOnly.setOnClickListener(viewModel == null ? null : v -> viewModel.showFingerprintDialog());
            btSkip.setOnClickListener(viewModel == null ? null : v -> viewModel.navigateNext());
        }
    }
}
