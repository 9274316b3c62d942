/*
 * Wraps the inflated doctors-list layout. The constructor maps its seven views by position into
 * typed fields and wires the search field so each edit is copied into the view model's search
 * text. It then schedules a first binding pass. Setting the view model through setVariable or
 * setViewModel marks bit 0x1 in dirtyFlags and asks for a rebind. executeBindings later reads and
 * clears the flags and reattaches the filter button's click handler. Every read and write of
 * dirtyFlags sits inside synchronized(this), so a bit set by a setter is not lost to a pass
 * running at the same time.
 */
package valvatec.dobrodoc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/doctors_list_activity.xml: holds the views that DoctorsListActivity reads and the variables it sets.
 */
public class DoctorsListActivityBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the six ids take slots 1 to 6 and the array size passed below is 7.
     */
    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final RecyclerView doctorsList;
    public final FrameLayout filterHolder;
    public final RecyclerView filtersList;
    public final EditText searchField;
    public final TextView textView;
    public final TextView filterButton;

    /**
     * Held as Object, and every use first checks instanceof DoctorsListMembers. A model of another
     * type is stored but binds nothing, and the search field then stops writing back.
     */
    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.doctors_list, 1);
        viewIdMap.put(R.id.filter_holder, 2);
        viewIdMap.put(R.id.filters_list, 3);
        viewIdMap.put(R.id.search_field, 4);
        viewIdMap.put(R.id.text_view, 5);
        viewIdMap.put(R.id.filter_button, 6);
    }

    public DoctorsListActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }

    private DoctorsListActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared here, and setRootTag below then stores this binding on the
        // root view.
        this.rootLayout.setTag(null);
        this.doctorsList = (RecyclerView) bindings[1];
        this.filterHolder = (FrameLayout) bindings[2];
        this.filtersList = (RecyclerView) bindings[3];
        this.searchField = (EditText) bindings[4];
        this.textView = (TextView) bindings[5];
        this.filterButton = (TextView) bindings[6];
        // Two-way binding of the search field to viewModel.searchText.
        this.searchField.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // With no view model, or one of another type, the edit is simply dropped; the cast
                // runs only after the check passes.
                if (mViewModel instanceof unnamed.DoctorsListMembers) {
                    ((unnamed.DoctorsListMembers) mViewModel).getSearchText().setValue(s.toString());
                }
            }
        });
        setRootTag(root);
        // Setting every bit means the first executeBindings attaches or clears the click listener
        // even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 sets both the viewModel bit and the full-rebind bit, binary 11.
            dirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed. The check is under the lock so that a
            // setter's write is seen.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 32 is the id of this layout's viewModel variable. Any other id returns false, so the
        // caller knows the value was not taken.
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
        // The bit is set before the notification and the rebind request, so the pass that follows
        // sees it.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public Object getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step keeps any bits set during the pass
            // below for the next pass, instead of wiping them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The filter toggle: a tap flips its selected state and hands it to the screen's filter(View).
        if ((dirtyFlags & 0x3L) != 0) {
            // A model of the wrong type is treated the same as null.
            unnamed.DoctorsListMembers viewModel = mViewModel instanceof unnamed.DoctorsListMembers ? (unnamed.DoctorsListMembers) mViewModel : null;
            // With no model the listener is removed. Otherwise the lambda captures this particular
            // model, so taps reach a new model only after a later pass rebuilds the listener.
            filterButton.setOnClickListener(viewModel == null ? null : v -> {
                // The selected state is flipped before filter(v) runs, so filter sees the new
                // state; two taps bring it back to where it began.
                v.setSelected(!v.isSelected());
                viewModel.getView().filter(v);
            });
        }
    }
}
