/*
 * Connects the phone-entry layout to its view model. The constructor maps the tagged views into
 * fields and schedules a first pass; setViewModel and onFieldChange set dirty bits;
 * executeBindings clears the bits and pushes state. The phone LiveData is observed, so each change
 * to it comes back through onFieldChange and triggers another pass. Text flows both ways between
 * etPhoneInput and viewModel.phone, and each direction writes only when the values differ, which
 * keeps the two from echoing into each other.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/phone_input_fragment.xml: holds the views that PhoneInputFragment reads and the variables it sets; the phone field is bound both ways to viewModel.phone.
 */
public class PhoneInputFragmentBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps view ids to slots of the bindings array. Slot 0 is the root, so et_phone_input and
     * tv_terms_and_conditions take slots 1 and 2 of the 3 that mapBindings fills.
     */
    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final EditText etPhoneInput;
    public final TextView tvTermsAndConditions;

    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 full rebind, 0x4 viewModel.phone.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.et_phone_input, 1);
        viewIdMap.put(R.id.tv_terms_and_conditions, 2);
    }

    public PhoneInputFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private PhoneInputFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; that one slot holds the phone LiveData
        // registered in executeBindings.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.etPhoneInput = (EditText) bindings[1];
        this.tvTermsAndConditions = (TextView) bindings[2];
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
        // Local field 0 is viewModel.phone.
        synchronized(this) {
            // Returning true asks the base class to schedule a rebind, which copies the new phone
            // value into the field.
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are read and cleared under the lock, so bits set during this pass stay for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // etPhoneInput is bound both ways to viewModel.phone.
        MutableLiveData<String> phone = mViewModel instanceof PhoneInputViewModel ? ((PhoneInputViewModel) mViewModel).getPhone() : null;
        // This replaces the previous registration; with a null phone, such as when the view model
        // is of another type, nothing is observed.
        updateLiveDataRegistration(0, phone);
        if (phone != null) {
            String value = phone.getValue();
            // Comparing first avoids calling setText on text the user just typed; a null value
            // leaves the field as it is.
            if (value != null && !value.equals(etPhoneInput.getText().toString())) {
                etPhoneInput.setText(value);
            }
        }
        // The watcher is swapped only when the view model changed, so an old watcher never keeps
        // writing into a previous phone LiveData.
        if ((dirtyFlags & 0x1L) != 0) {
            if (phoneWatcher != null) {
                etPhoneInput.removeTextChangedListener(phoneWatcher);
                phoneWatcher = null;
            }
            if (phone != null) {
                phoneWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Example: the view model sets "123" and executeBindings writes it to the
                        // field; this callback then sees equal strings and skips setValue, which
                        // ends the loop.
                        if (!s.toString().equals(phone.getValue())) {
                            phone.setValue(s.toString());
                        }
                    }
                };
                etPhoneInput.addTextChangedListener(phoneWatcher);
            }
        }
    }

    private TextWatcher phoneWatcher;
}
