/*
 * Binds the Fishka screen's register and info buttons to a FishkaPresenter. setViewModel marks bit
 * 0x1 and schedules a rebind. executeBindings installs click listeners that call into the
 * presenter and subscribes to its registered LiveData. When registered changes, onFieldChange sets
 * 0x4, and only the register button's visibility is recomputed.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/fishka_activity.xml: holds the views that FishkaActivity reads and the variables it sets.
 */
public class FishkaActivityBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final RecyclerView recycler;
    public final Button btRegister;
    public final Button btInfo;

    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 full rebind, 0x4 viewModel.registered.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.recycler, 1);
        viewIdMap.put(R.id.bt_register, 2);
        viewIdMap.put(R.id.bt_info, 3);
    }

    public FishkaActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private FishkaActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot is used for the presenter's registered LiveData.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recycler = (RecyclerView) bindings[1];
        this.btRegister = (Button) bindings[2];
        this.btInfo = (Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Slot 0 is the registered LiveData. Any change to it marks bit 0x4.
        if (localFieldId == 0) {
            // viewModel.registered changed: the register button's visibility follows it.
            synchronized(this) {
                dirtyFlags |= 0x4L;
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
        // android:onClick="@{() -> viewModel.openRegistration()}" and android:visibility="@{!viewModel.registered}"
        // on bt_register, android:onClick="@{() -> viewModel.view.openInfoScreen()}" on bt_info.
        FishkaPresenter viewModel = mViewModel instanceof FishkaPresenter ? (FishkaPresenter) mViewModel : null;
        if ((dirtyFlags & 0x3L) != 0) {
            // Listeners are replaced only when the view model or a full rebind is dirty (0x3). A
            // registered-only change (0x4) leaves them in place.
            btRegister.setOnClickListener(viewModel == null ? null : v -> viewModel.openRegistration());
            // The info click goes through the presenter's view at click time, not through a
            // reference captured at binding time.
            btInfo.setOnClickListener(viewModel == null ? null : v -> viewModel.getView().openInfoScreen());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<Boolean> registered = viewModel == null ? null : viewModel.getRegistered();
            // Re-registering on each pass moves the observer to the current presenter's LiveData.
            updateLiveDataRegistration(0, registered);
            // The button shows when the LiveData exists and its value is false or null, since
            // safeUnbox(null) is false. For example, registered = true gives GONE, and a missing
            // presenter also gives GONE.
            boolean notRegistered = registered != null && !safeUnbox(registered.getValue());
            btRegister.setVisibility(notRegistered ? View.VISIBLE : View.GONE);
        }
    }
}
