/*
 * Binds the home visit's address step. On top of the address form it adds an included title
 * layout, a select button, two lists and a steps text. The constructor hands the eight address
 * EditTexts to the base in city, district, street, house, flat, entrance, floor and how-to-get
 * order, the order in which the base pairs them with AddressData's fields. The shown address comes
 * from the viewModel variable when that is an AddressViewModel3. Invalidation, pending checks and
 * the lifecycle owner are passed on to the included title binding, so it rebinds along with this
 * one.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/at_home_booking_address_fragment.xml: holds the views that AtHomeAddressFragment
 * reads; the address fields show and take the view model's (AddressViewModel3) data.
 */
public class AddressFragmentBinding extends AddressFormBinding {

    public static final ViewDataBinding.IncludedLayouts includes;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final TitleWithBackArrowBinding title;
    public final Button btnSelectAddress;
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
    public final TextView tvSteps;

    protected Object mViewModel;

    static {
        // 14 slots: the title layout is included under the root (index 0) into slot 1, and the
        // viewIdMap entries fill slots 2 to 13.
        includes = new ViewDataBinding.IncludedLayouts(14);
        includes.setIncludes(0, new String[] {"title_with_back_arrow"}, new int[] {1}, new int[] {R.layout.title_with_back_arrow});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.btn_select_address, 2);
        viewIdMap.put(R.id.et_city, 3);
        viewIdMap.put(R.id.et_district, 4);
        viewIdMap.put(R.id.rv_cities, 5);
        viewIdMap.put(R.id.rv_district, 6);
        viewIdMap.put(R.id.tv_steps, 7);
        viewIdMap.put(R.id.et_street, 8);
        viewIdMap.put(R.id.et_house, 9);
        viewIdMap.put(R.id.et_flat, 10);
        viewIdMap.put(R.id.et_entrance, 11);
        viewIdMap.put(R.id.et_floor, 12);
        viewIdMap.put(R.id.et_how_to_get, 13);
    }

    public AddressFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewIdMap));
    }

    private AddressFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // otherFields is 0, so the base registers exactly eight local fields, one per EditText.
        // This order must follow AddressData's fields, not the slot order, because the lists and
        // steps text sit in slots 5 to 7, between district and street.
        super(bindingComponent, root, 0, (EditText) bindings[3], (EditText) bindings[4], (EditText) bindings[8],
                (EditText) bindings[9], (EditText) bindings[10], (EditText) bindings[11], (EditText) bindings[12],
                (EditText) bindings[13]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TitleWithBackArrowBinding) bindings[1];
        // Marking the title as contained sends its rebind requests through this binding.
        setContainedBinding(this.title);
        this.btnSelectAddress = (Button) bindings[2];
        this.etCity = (EditText) bindings[3];
        this.etDistrict = (EditText) bindings[4];
        this.rvCities = (RecyclerView) bindings[5];
        this.rvDistrict = (RecyclerView) bindings[6];
        this.tvSteps = (TextView) bindings[7];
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
    public void invalidateAll() {
        // The title is invalidated first, then this binding, so both rebind on the next pass.
        title.invalidateAll();
        super.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in either this binding or the title counts.
        return super.hasPendingBindings() || title.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData in both layouts is then observed with the same lifecycle.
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
        // variableChanged marks the binding dirty, notifies id 32 and requests a rebind, which
        // reads getShownAddress again.
        variableChanged(32);
    }

    public Object getViewModel() {
        return mViewModel;
    }

    @Override
    protected BottomAddressDialog.AddressData getShownAddress() {
        // A null or other viewModel yields null. The base then empties the eight fields and drops
        // their LiveData registrations.
        return mViewModel instanceof AddressViewModel3 ? ((AddressViewModel3) mViewModel).getData() : null;
    }

    @Override
    protected void executeOtherBindings(long dirtyFlags) {
        // Runs the title's pending bindings inside this pass.
        executeBindingsOn(title);
    }
}
