/*
 * Binds the PIN pad's eleven key buttons to a view model's pressedKey LiveData, so that a click on
 * key i writes the i-th PinKey constant into it. The view model is found by its type,
 * PasswordViewModel or PasswordChangePresenter. With any other object, the click listeners are
 * removed. Listeners are rebuilt only in passes where the view-model or full-rebind bit is set,
 * and invalidateAll and setViewModel both set such a bit.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/password_buttons.xml, the PIN pad: holds the views that PasswordActivity (binding.llButtons)
 * reads; each key hands its PinKey to the view model's pressedKey (PasswordViewModel or PasswordChangePresenter).
 */
public class PasswordButtonsBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final FrameLayout holder;
    /** The keys 0 to 9 (index = digit), then delete. */
    public final Button[] keys = new Button[11];

    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.holder, 1);
        // The ids are in key order, so key_0 gets slot 2 and key_delete gets slot 12.
        int[] keyIds = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6,
                R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_delete};
        for (int i = 0; i < keyIds.length; i++) {
            viewIdMap.put(keyIds[i], 2 + i);
        }
    }

    public PasswordButtonsBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: the root, the holder and the eleven keys.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewIdMap));
    }

    private PasswordButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.holder = (FrameLayout) bindings[1];
        // keys[i] takes slot 2 + i, so the array index equals the digit, and index 10 is delete.
        for (int i = 0; i < keys.length; i++) {
            keys[i] = (Button) bindings[2 + i];
        }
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The two bits cover a new view model and a full rebind. A pass with neither bit set
        // leaves the listeners as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            final MutableLiveData<PinKey> pressedKey;
            if (mViewModel instanceof PasswordViewModel) {
                pressedKey = ((PasswordViewModel) mViewModel).pressedKey();
            } else if (mViewModel instanceof PasswordChangePresenter) {
                pressedKey = ((PasswordChangePresenter) mViewModel).pressedKey();
            } else {
                pressedKey = null;
            }
            for (int i = 0; i < keys.length; i++) {
                // The key array and PinKey share indexes. PinKey must therefore list at least
                // eleven constants in the same order, digits 0 to 9 and then delete; with fewer,
                // this line throws.
                final PinKey key = PinKey.values()[i];
                // Each lambda captures its own key and the LiveData chosen in this pass. A later
                // view-model change therefore takes effect only after the listeners are rebuilt.
                keys[i].setOnClickListener(pressedKey == null ? null : v -> pressedKey.setValue(key));
            }
        }
    }
}
