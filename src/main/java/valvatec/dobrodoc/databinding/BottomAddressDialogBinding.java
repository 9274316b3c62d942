/*
 * Binds the bottom address dialog, which holds buttons, address entry fields and two recycler
 * lists. It extends AddressFormBinding, hands it the eight address EditTexts and fills in the
 * address hooks. setAddress stores the value and reports variable 53, getShownAddress yields it
 * only when it is an AddressData, and executeOtherBindings ties the Add button's enabled state to
 * that address's isEnabled LiveData. A missing address, or one of another type, leaves Add
 * disabled.
 */
package valvatec.dobrodoc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.AddressFormBinding;
import unnamed.BottomAddressDialog;
import valvatec.dobrodoc.R;

/**
 * Binding of layout/bottom_address_dialog.xml: holds the views that BottomAddressDialog reads; the
 * fields show and take the dialog's address, and Add is enabled while the address is (isEnabled).
 */
public class BottomAddressDialogBinding extends AddressFormBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final Button btnAdd;
    public final Button btnClose;
    public final Button btnLocation;
    public final EditText etCity;
    public final EditText etDistrict;
    public final EditText etStreet;
    public final EditText etHouse;
    public final EditText etFlat;
    public final EditText etEntrance;
    public final EditText etFloor;
    public final EditText etHowToGet;
    public final RecyclerView rvCities;
    public final RecyclerView rvDistrict;

    protected Object mAddress;

    static {
        // Each id's slot is the bindings index the constructor reads; the superclass gets the
        // EditTexts in slots 4, 5 and 8 to 13.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.btn_add, 1);
        viewIdMap.put(R.id.btn_close, 2);
        viewIdMap.put(R.id.btn_location, 3);
        viewIdMap.put(R.id.et_city, 4);
        viewIdMap.put(R.id.et_district, 5);
        viewIdMap.put(R.id.rv_cities, 6);
        viewIdMap.put(R.id.rv_district, 7);
        viewIdMap.put(R.id.et_street, 8);
        viewIdMap.put(R.id.et_house, 9);
        viewIdMap.put(R.id.et_flat, 10);
        viewIdMap.put(R.id.et_entrance, 11);
        viewIdMap.put(R.id.et_floor, 12);
        viewIdMap.put(R.id.et_how_to_get, 13);
    }

    public BottomAddressDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 14 slots: the root at 0 and the 13 ids from viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewIdMap));
    }

    private BottomAddressDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 8 follows isEnabled.
        super(bindingComponent, root, 1, (EditText) bindings[4], (EditText) bindings[5], (EditText) bindings[8],
                (EditText) bindings[9], (EditText) bindings[10], (EditText) bindings[11], (EditText) bindings[12],
                (EditText) bindings[13]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnAdd = (Button) bindings[1];
        this.btnClose = (Button) bindings[2];
        this.btnLocation = (Button) bindings[3];
        this.etCity = (EditText) bindings[4];
        this.etDistrict = (EditText) bindings[5];
        this.rvCities = (RecyclerView) bindings[6];
        this.rvDistrict = (RecyclerView) bindings[7];
        this.etStreet = (EditText) bindings[8];
        this.etHouse = (EditText) bindings[9];
        this.etFlat = (EditText) bindings[10];
        this.etEntrance = (EditText) bindings[11];
        this.etFloor = (EditText) bindings[12];
        this.etHowToGet = (EditText) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (53 == variableId) {
            // Any object is accepted here; getShownAddress later ignores values that are not
            // AddressData.
            setAddress(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAddress(Object address) {
        this.mAddress = address;
        // This class declares no dirty flags of its own, so marking the change is left to the
        // superclass's variableChanged.
        variableChanged(53);
    }

    public Object getAddress() {
        return mAddress;
    }

    @Override
    protected BottomAddressDialog.AddressData getShownAddress() {
        // Returns null rather than throwing for a value of another type, so callers only need a
        // null check.
        return mAddress instanceof BottomAddressDialog.AddressData ? (BottomAddressDialog.AddressData) mAddress : null;
    }

    @Override
    protected void executeOtherBindings(long dirtyFlags) {
        BottomAddressDialog.AddressData address = getShownAddress();
        LiveData<Boolean> enabled = address == null ? null : address.isEnabled();
        // Observing isEnabled through local field 8 makes a new value trigger a rebind; passing
        // null when there is no address drops any earlier registration.
        updateLiveDataRegistration(8, enabled);
        // safeUnbox turns a null Boolean into false, so Add stays disabled until isEnabled holds
        // true.
        this.btnAdd.setEnabled(safeUnbox(enabled == null ? null : enabled.getValue()));
    }
}
