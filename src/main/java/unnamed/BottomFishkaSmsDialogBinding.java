/*
 * Binds the SMS-code dialog layout: the constructor takes the root, a button and a text field from
 * the slots that mapBindings fills by id, and copies every edit of the field into the codeText
 * LiveData a caller sets. Setting codeText marks a dirty bit and requests a rebind, but
 * executeBindings only clears the bits, so text flows from the field to the LiveData and never
 * back. The view fields are final and set once.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/bottom_fishka_sms_dialog.xml: holds the views that SmsCodeDialog reads and the variables it sets.
 */
public class BottomFishkaSmsDialogBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to create.
     */
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each view id to its slot in the bindings array: the root takes slot 0, bt_next slot 1
     * and et_sms slot 2, the indexes the constructor casts.
     */
    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final Button btNext;
    public final EditText etSms;

    protected MutableLiveData<String> mCodeText;

    /**
     * Bits: 0x1 codeText, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.bt_next, 1);
        viewIdMap.put(R.id.et_sms, 2);
    }

    public BottomFishkaSmsDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private BottomFishkaSmsDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btNext = (Button) bindings[1];
        this.etSms = (EditText) bindings[2];
        // Two-way binding of et_sms to codeText.
        this.etSms.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // The equals check skips writes that would not change the value, so retyping the
                // same text does not notify LiveData observers; while codeText is null, edits are
                // dropped.
                if (mCodeText != null && !s.toString().equals(mCodeText.getValue())) mCodeText.setValue(s.toString());
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    public static BottomFishkaSmsDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.bottom_fishka_sms_dialog, root, attachToRoot);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 marks both the codeText bit and the full-rebind bit.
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
        // 36 is the id setCodeText passes to notifyPropertyChanged; any other id is refused with
        // false.
        if (36 == variableId) {
            setCodeText((MutableLiveData<String>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCodeText(MutableLiveData<String> codeText) {
        this.mCodeText = codeText;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    public MutableLiveData<String> getCodeText() {
        return mCodeText;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under one lock means a bit that a setter sets while binding
            // runs stays for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // No view takes its value from a variable; clearing the flags is all there is to do.
    }
}
