/*
 * Binds the PIN entry layout: the included button pad, the indicator row, four dots and a title.
 * Setting the view model marks bit 0x1. On the next pass the model is handed to the pad's binding,
 * and if it is a PasswordChangePresenter, its four digit LiveData are observed as local fields 0
 * to 3. A change in any of them marks bit 0x2, and the pass that follows recolours every dot from
 * its current value. The pad's binding is owned here, so invalidation, pending checks, the
 * lifecycle owner and passes reach it as well.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/password_fragment.xml: holds the views that PasswordFragment reads and the variables it sets. The four
 * dots follow the view model's firstDigitEntered…fourthDigitEntered LiveData; the included PIN pad gets the view model.
 */
public class FragmentPasswordBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final PasswordButtonsBinding llButtons;
    public final LinearLayout pinIndicator;
    public final TextView tvTitle;
    /** The four PIN dots, left to right. */
    public final View[] dots = new View[4];

    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 a dot's LiveData, 0x4 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        includes = new ViewDataBinding.IncludedLayouts(8);
        // The include in slot 0 becomes a PasswordButtonsBinding in slot 1. The 8 slots cover the
        // root, the pad and the six views in viewIdMap.
        includes.setIncludes(0, new String[] {"password_buttons"}, new int[] {1}, new int[] {R.layout.password_buttons});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.pin_indicator, 2);
        // The dots take slots 3 to 6 in order, which the constructor's loop relies on.
        viewIdMap.put(R.id.dot_1, 3);
        viewIdMap.put(R.id.dot_2, 4);
        viewIdMap.put(R.id.dot_3, 5);
        viewIdMap.put(R.id.dot_4, 6);
        viewIdMap.put(R.id.tv_title, 7);
    }

    public FragmentPasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }

    private FragmentPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields, one for each dot's LiveData, indexed 0 to 3 as in
        // executeBindings.
        super(bindingComponent, root, 4);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.llButtons = (PasswordButtonsBinding) bindings[1];
        setContainedBinding(this.llButtons);
        this.pinIndicator = (LinearLayout) bindings[2];
        for (int i = 0; i < 4; i++) {
            // Slot 3 + i holds dot i + 1; for example, i = 2 reads slot 5, which is dot_3.
            dots[i] = (View) bindings[3 + i];
        }
        this.tvTitle = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x7L;
        }
        // The pad is invalidated along with this binding, so a full rebind refreshes it too.
        llButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return llButtons.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        llButtons.setLifecycleOwner(lifecycleOwner);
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
        // Local fields 0 to 3 are the dots' LiveData.
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<Boolean>[] filled = null;
        // Any other model, null included, leaves filled null. Then every dot's registration is
        // dropped and every dot is drawn empty.
        if (mViewModel instanceof PasswordChangePresenter) {
            PasswordChangePresenter viewModel = (PasswordChangePresenter) mViewModel;
            filled = new LiveData[] {viewModel.firstDigitEntered(), viewModel.secondDigitEntered(), viewModel.thirdDigitEntered(), viewModel.fourthDigitEntered()};
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The pad receives the model only when bit 0x1 is set; a LiveData change alone leaves
            // the pad untouched.
            llButtons.setViewModel(mViewModel);
        }
        for (int i = 0; i < 4; i++) {
            LiveData<Boolean> dot = filled == null ? null : filled[i];
            // Registering again on each pass swaps the observer when the model supplies a
            // different LiveData, and unregisters when it is null.
            updateLiveDataRegistration(i, dot);
            // A null value unboxes to false, so a LiveData with no value yet draws an empty dot.
            // For example, values true, true, null, false fill only the first two dots.
            boolean on = dot != null && safeUnbox(dot.getValue());
            dots[i].setBackgroundResource(on ? R.drawable.pin_dot_filled : R.drawable.pin_dot_empty);
        }
        // Runs the pad's pending pass after it may have received a new model above.
        executeBindingsOn(llButtons);
    }
}
