/*
 * Binds the Fishka registration form: the included title, a consent check box and a register
 * button. It works against a FishkaRegistrationViewModel. The consent box is two-way bound: the
 * check listener writes consentGiven, and consentGiven changes flow back through onFieldChange and
 * executeBindings. formValid is observed so that the button's enabled state follows the form.
 * Setters, LiveData changes and the title each set their own dirtyFlags bit, and executeBindings
 * only updates the views whose bits (or the view model bit) are set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/fishka_registration_activity.xml: holds the views that FishkaRegistrationActivity reads and the variables it sets.
 */
public class FishkaRegistrationActivityBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final TitleWithBackArrowBinding title;
    public final RecyclerView recycler;
    public final CheckBox cbConsent;
    public final Button btRegister;

    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 include title, 0x4 full rebind, 0x8 viewModel.formValid, 0x10 viewModel.consentGiven.
     */
    public long dirtyFlags = -1L;

    static {
        // The root slot 0 includes title_with_back_arrow at index 1. viewIdMap then puts recycler,
        // cb_consent and bt_register at 2, 3 and 4, matching the five-slot mapped array.
        includes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0, new String[] {"title_with_back_arrow"}, new int[] {1}, new int[] {R.layout.title_with_back_arrow});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.recycler, 2);
        viewIdMap.put(R.id.cb_consent, 3);
        viewIdMap.put(R.id.bt_register, 4);
    }

    public FishkaRegistrationActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private FishkaRegistrationActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 is the title, 1 is formValid and 2 is consentGiven, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 3);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TitleWithBackArrowBinding) bindings[1];
        setContainedBinding(this.title);
        this.recycler = (RecyclerView) bindings[2];
        this.cbConsent = (CheckBox) bindings[3];
        this.btRegister = (Button) bindings[4];
        // Two-way binding of cb_consent to viewModel.consentGiven.
        this.cbConsent.setOnCheckedChangeListener((button, checked) -> {
            // A user click writes into the view model only when the value differs. When
            // executeBindings calls setChecked with the current value, the listener sees equal
            // values and stops, so the two directions do not loop. For example, with consentGiven
            // null, unchecking writes false, because false does not equal null.
            if (mViewModel instanceof FishkaRegistrationViewModel) {
                MutableLiveData<Boolean> consent = ((FishkaRegistrationViewModel) mViewModel).getConsentGiven();
                if (!Boolean.valueOf(checked).equals(consent.getValue())) consent.setValue(checked);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1f sets all five bits, so the first pass binds the click listener, the enabled
            // state and the checked state.
            dirtyFlags = 0x1fL;
        }
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return title.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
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
        // Each observed slot maps to its own bit, so executeBindings can refresh only the affected
        // view.
        switch (localFieldId) {
            case 0:
                // Any change inside the included binding (fieldId 0 is "all") marks it for rebinding.
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 1:
                // viewModel.formValid changed: the register button's enabled state follows it.
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            case 2:
                // viewModel.consentGiven changed: the check box follows it.
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // android:onClick="@{() -> viewModel.submitRegistration()}" and android:enabled="@{viewModel.formValid}" on
        // bt_register, android:checked="@={viewModel.consentGiven}" on cb_consent.
        FishkaRegistrationViewModel viewModel = mViewModel instanceof FishkaRegistrationViewModel ? (FishkaRegistrationViewModel) mViewModel : null;
        // The click listener is replaced only when the view model itself changes (bit 0x1), not on
        // LiveData updates.
        if ((dirtyFlags & 0x1L) != 0) {
            btRegister.setOnClickListener(viewModel == null ? null : v -> viewModel.submitRegistration());
        }
        // 0x9 combines the view model bit and the formValid bit, so either a new model or a
        // formValid change re-evaluates enabled.
        if ((dirtyFlags & 0x9L) != 0) {
            MutableLiveData<Boolean> formValid = viewModel == null ? null : viewModel.getFormValid();
            updateLiveDataRegistration(1, formValid);
            // A missing model or a null value unboxes to false, which leaves the button disabled.
            btRegister.setEnabled(safeUnbox(formValid == null ? null : formValid.getValue()));
        }
        // 0x11 combines the view model bit and the consentGiven bit. Setting the box here fires
        // the check listener, which writes nothing when the value matches.
        if ((dirtyFlags & 0x11L) != 0) {
            MutableLiveData<Boolean> consent = viewModel == null ? null : viewModel.getConsentGiven();
            updateLiveDataRegistration(2, consent);
            cbConsent.setChecked(safeUnbox(consent == null ? null : consent.getValue()));
        }
        // The title binding runs its pending bindings at the end of the same pass.
        executeBindingsOn(title);
    }
}
