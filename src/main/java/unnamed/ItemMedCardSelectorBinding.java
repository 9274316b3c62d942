/*
 * Shows three strings from the view model in tv_name, tv_title and tv_address and refreshes them
 * when the LiveData behind them changes. setViewModel stores the object and raises bit 0x1.
 * executeBindings then reads the three LiveData from a ClinicBookingPresenter, registers each in
 * its own local-field slot and copies their current values into the TextViews. A later value
 * change reaches onFieldChange, which raises the same bit and so triggers another full pass over
 * all three texts.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/item_med_card_selector.xml: the medical card the booking is for, as the
 * including doctor_fragment hands it its viewModel (ClinicBookingPresenter): the card's name,
 * kinship (clinic) and phone (address).
 */
public class ItemMedCardSelectorBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final TextView tvName;
    public final TextView tvTitle;
    public final TextView tvAddress;

    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel or one of its texts, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_name, 1);
        viewIdMap.put(R.id.tv_title, 2);
        // The ids map to slots 1 to 3, in the order the fields are assigned below.
        viewIdMap.put(R.id.tv_address, 3);
    }

    public ItemMedCardSelectorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private ItemMedCardSelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: the name, clinic and address texts.
        super(bindingComponent, root, 3);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.tvAddress = (TextView) bindings[3];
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
        // Which of the three fields changed is ignored; any change rebinds all three texts.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Returning true tells the library to schedule a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // If nothing is dirty, the pass returns early, which also skips re-registering the
        // LiveData.
        if ((dirtyFlags & 0x3L) == 0) {
            return;
        }
        // A null or non-ClinicBookingPresenter view model makes all three LiveData null, which
        // unregisters their observers and empties the three TextViews.
        ClinicBookingPresenter viewModel = mViewModel instanceof ClinicBookingPresenter ? (ClinicBookingPresenter) mViewModel : null;
        LiveData<String> name = viewModel == null ? null : viewModel.getName();
        LiveData<String> clinic = viewModel == null ? null : viewModel.getClinic();
        LiveData<String> address = viewModel == null ? null : viewModel.getAddress();
        // Slots 0, 1 and 2 must stay below the 3 passed to super. The LiveData deliver changes
        // only while a lifecycle owner is set on this binding.
        updateLiveDataRegistration(0, name);
        updateLiveDataRegistration(1, clinic);
        updateLiveDataRegistration(2, address);
        // For example, if the name LiveData holds a value, tvName shows it; a LiveData that has no
        // value yet gives null and an empty tvName.
        TextViewBindingAdapter.setText(this.tvName, name == null ? null : name.getValue());
        TextViewBindingAdapter.setText(this.tvTitle, clinic == null ? null : clinic.getValue());
        TextViewBindingAdapter.setText(this.tvAddress, address == null ? null : address.getValue());
    }
}
