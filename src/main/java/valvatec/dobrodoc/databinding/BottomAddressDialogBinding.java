package valvatec.dobrodoc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/bottom_address_dialog.xml: holds the views that BottomAddressDialog reads and the variables it sets.
 */
public class BottomAddressDialogBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final Button btnAdd;
    public final Button btnClose;
    public final Button btnLocation;
    public final EditText etCity;
    public final EditText etDistrict;
    public final RecyclerView rvCities;
    public final RecyclerView rvDistrict;

    protected Object mAddress;

    /**
     * Bits: 0x1 address, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.btn_add, 1);
        viewIdMap.put(R.id.btn_close, 2);
        viewIdMap.put(R.id.btn_location, 3);
        viewIdMap.put(R.id.et_city, 4);
        viewIdMap.put(R.id.et_district, 5);
        viewIdMap.put(R.id.rv_cities, 6);
        viewIdMap.put(R.id.rv_district, 7);
    }

    public BottomAddressDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }

    private BottomAddressDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnAdd = (Button) bindings[1];
        this.btnClose = (Button) bindings[2];
        this.btnLocation = (Button) bindings[3];
        this.etCity = (EditText) bindings[4];
        this.etDistrict = (EditText) bindings[5];
        this.rvCities = (RecyclerView) bindings[6];
        this.rvDistrict = (RecyclerView) bindings[7];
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
        if (53 == variableId) {
            setAddress(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAddress(Object address) {
        this.mAddress = address;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    public Object getAddress() {
        return mAddress;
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
        // No view takes its value from a variable; clearing the flags is all there is to do.
    }
}
