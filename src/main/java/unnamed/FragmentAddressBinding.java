/*
 * Binds the home-address layout: a root, an address list, a steps label and two text views filled
 * from a CustomHintHelper. Two variables, with ids 44 and 32, arrive through setVariable or their
 * setters; each sets a dirty bit and requests a rebind. executeBindings subscribes to the helper's
 * hint and text LiveData in local slots 0 and 1. A later change to either one reaches
 * onFieldChange, which sets that slot's own bit, so only that view is redrawn. No view reads the
 * stored view model.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;
import valvatec.dobrodoc.utils.CustomHintHelper;

/**
 * Binding of layout/assay_home_address_fragment.xml: holds the views that LocationAddressFragment reads and the variables it sets.
 */
public class FragmentAddressBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings places views only through viewIdMap.
     */
    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final RecyclerView rvAddresses;
    public final TextView tvSteps;
    public final TextView tvHint;
    public final TextView tvAddress;

    protected CustomHintHelper mHintHelper;
    protected Object mViewModel;

    /**
     * Bits: 0x1 hintHelper, 0x2 viewModel, 0x4 full rebind, 0x8 hintHelper.hint, 0x10 hintHelper.text.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rv_addresses, 1);
        viewIdMap.put(R.id.tv_steps, 2);
        viewIdMap.put(R.id.tv_hint, 3);
        viewIdMap.put(R.id.tv_address, 4);
    }

    public FragmentAddressBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private FragmentAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots, for the helper's hint and text LiveData.
        super(bindingComponent, root, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvAddresses = (RecyclerView) bindings[1];
        this.tvSteps = (TextView) bindings[2];
        this.tvHint = (TextView) bindings[3];
        this.tvAddress = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x7 sets the two variable bits and the full-rebind bit. Both masks in
            // executeBindings (0xd and 0x15) contain 0x4, so both views are redrawn without
            // setting 0x8 or 0x10.
            dirtyFlags = 0x7L;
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
        // Id 44 is hintHelper and 32 is viewModel, the same ids the setters pass to
        // notifyPropertyChanged. Any other id is reported as not set.
        if (44 == variableId) {
            setHintHelper((CustomHintHelper) variable);
        } else if (32 == variableId) {
            setViewModel(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHintHelper(CustomHintHelper hintHelper) {
        // Bit 0x1 is in both masks in executeBindings, so a new helper makes both text views
        // re-read and re-subscribe.
        this.mHintHelper = hintHelper;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public CustomHintHelper getHintHelper() {
        return mHintHelper;
    }

    public void setViewModel(Object viewModel) {
        // Bit 0x2 is in neither mask, so a new view model changes no view.
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public Object getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0 is hintHelper.hint, slot 1 hintHelper.text
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized(this) {
                // Example: the helper's text LiveData changes, slot 1 fires and sets 0x10, and
                // only the 0x15 block runs, which updates tvAddress.
                dirtyFlags |= localFieldId == 0 ? 0x8L : 0x10L;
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
        // tv_hint: @{hintHelper.hint}; tv_address: @{hintHelper.text}, the address that the fragment writes after the dialog.
        if ((dirtyFlags & 0xdL) != 0) {
            MutableLiveData<String> hint = mHintHelper == null ? null : mHintHelper.getHint();
            // A null helper gives a null LiveData, which drops the slot 0 subscription and clears
            // the hint view.
            updateLiveDataRegistration(0, hint);
            TextViewBindingAdapter.setText(tvHint, hint == null ? null : hint.getValue());
        }
        if ((dirtyFlags & 0x15L) != 0) {
            MutableLiveData<String> text = mHintHelper == null ? null : mHintHelper.getText();
            // Swapping the LiveData here moves slot 1's observer to the current helper's text, so
            // changes to an old helper's text no longer reach onFieldChange.
            updateLiveDataRegistration(1, text);
            TextViewBindingAdapter.setText(tvAddress, text == null ? null : text.getValue());
        }
    }
}
