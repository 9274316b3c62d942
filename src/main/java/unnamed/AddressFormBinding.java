package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

/**
 * Base of the address forms' bindings (the home visit's address step, the address dialog): the
 * form's fields show an AddressData's city, district, street, house, flat, entrance, floor and
 * how-to-get texts, observed as local fields 0 to 7, and write what is typed back into them.
 */
public abstract class AddressFormBinding extends ViewDataBinding {

    /**
     * Bits: 0x1 a variable or an observed field changed, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    private final EditText[] fieldViews;

    /** The fields' views in AddressData's order: city, district, street, house, flat, entrance, floor, how to get. */
    protected AddressFormBinding(DataBindingComponent bindingComponent, View root, int otherFields, EditText... fieldViews) {
        super(bindingComponent, root, fieldViews.length + otherFields);
        this.fieldViews = fieldViews;
    }

    /** The address the form shows; null shows nothing. */
    protected abstract BottomAddressDialog.AddressData getShownAddress();

    /** Binds what else the layout shows; local fields from 8 on are the subclass's. */
    protected abstract void executeOtherBindings(long dirtyFlags);

    private static MutableLiveData<?>[] fields(BottomAddressDialog.AddressData address) {
        return new MutableLiveData<?>[] {address.getCity(), address.getDistrict(), address.getStreet(), address.getHouse(),
                address.getFlat(), address.getEntrance(), address.getFloor(), address.getHowToGet()};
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

    /** Marks the binding dirty from a setter of a variable. */
    protected void variableChanged(int variableId) {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BottomAddressDialog.AddressData address = getShownAddress();
        MutableLiveData<?>[] fields = address == null ? null : fields(address);
        for (int i = 0; i < fieldViews.length; i++) {
            MutableLiveData<?> field = fields == null ? null : fields[i];
            updateLiveDataRegistration(i, field);
            TextViewBindingAdapter.setText(fieldViews[i], field == null ? null : (String) field.getValue());
        }
        // The watchers that write typed text back are attached once, on the full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            for (int i = 0; i < fieldViews.length; i++) {
                final int index = i;
                TextViewBindingAdapter.setTextWatcher(fieldViews[i], null, null, null, () -> {
                    BottomAddressDialog.AddressData shown = getShownAddress();
                    if (shown != null) {
                        @SuppressWarnings("unchecked")
                        MutableLiveData<String> field = (MutableLiveData<String>) fields(shown)[index];
                        field.setValue(TextViewBindingAdapter.getTextString(fieldViews[index]));
                    }
                });
            }
        }
        executeOtherBindings(dirtyFlags);
    }
}
