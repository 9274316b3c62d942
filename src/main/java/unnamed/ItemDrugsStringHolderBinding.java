/*
 * Binds a history entry and a consultation view model to a titled holder row with a RecyclerView
 * and an order button. Both variables are stored untyped and used only when they are HistoryData
 * and ConsultationViewModel. The title follows data, and the button's click handler follows
 * viewModel. The button's enabled state follows the view model's drugsEnabled LiveData, observed
 * in local field 0, so a change sets bit 0x8 and rebinds only that state.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;
import valvatec.dobrodoc.pojo.HistoryData;

/**
 * Binding of layout/item_drugs_string_holder.xml: holds the views that HistoryAdapter reads and the variables it sets.
 */
public class ItemDrugsStringHolderBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final TextView tvTitle;
    public final Button btOrder;

    protected Object mData;
    protected Object mViewModel;

    /**
     * Bits: 0x1 data, 0x2 viewModel, 0x4 full rebind, 0x8 viewModel.drugsEnabled.
     */
    public long dirtyFlags = -1L;

    static {
        // Slots 1 to 3 hold the RecyclerView, title and button; with the root that makes the four
        // slots mapped below.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.recycler_view, 1);
        viewIdMap.put(R.id.tv_title, 2);
        viewIdMap.put(R.id.bt_order, 3);
    }

    public ItemDrugsStringHolderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private ItemDrugsStringHolderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves the single LiveData observer slot used for drugsEnabled.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.btOrder = (Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0xf sets the data, viewModel, full-rebind and drugsEnabled bits, so the first pass
            // fills every view.
            dirtyFlags = 0xfL;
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
        if (6 == variableId) {
            setData(variable);
        } else if (32 == variableId) {
            setViewModel(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(Object data) {
        this.mData = data;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public Object getData() {
        return mData;
    }

    public void setViewModel(Object viewModel) {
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
        // Only field 0, drugsEnabled, is observed; its change sets 0x8, and returning true makes
        // the runtime rebind.
        if (localFieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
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
        // tv_title: @{data.title}; bt_order: android:onClick="@{() -> viewModel.sendDrugsToView()}",
        // android:enabled="@{viewModel.drugsEnabled}".
        if ((dirtyFlags & 0x1L) != 0) {
            // Tests 0x1 alone, not the full-rebind bit; invalidateAll sets 0x1 too, so a full
            // rebind still refreshes the title.
            tvTitle.setText(mData instanceof HistoryData ? ((HistoryData) mData).getTitle() : null);
        }
        // Resolved on every pass because both the listener and the enabled-state steps need it; a
        // value of another type counts as null.
        ConsultationViewModel viewModel = mViewModel instanceof ConsultationViewModel ? (ConsultationViewModel) mViewModel : null;
        if ((dirtyFlags & 0x2L) != 0) {
            // The lambda captures this pass's view model, so setting a new one replaces the
            // listener, and a null view model removes it.
            btOrder.setOnClickListener(viewModel == null ? null : v -> viewModel.sendDrugsToView());
        }
        // 0xa is viewModel or drugsEnabled. Example: drugsEnabled posts false, onFieldChange sets
        // 0x8, and of all the steps only this one runs, disabling the button.
        if ((dirtyFlags & 0xaL) != 0) {
            MutableLiveData<Boolean> enabled = viewModel == null ? null : viewModel.getDrugsEnabled();
            // Switches the observer to the current view model's LiveData, or drops it when there
            // is none; updates arrive only while a lifecycle owner is set.
            updateLiveDataRegistration(0, enabled);
            // A missing view model, missing LiveData or null value all unbox to false, leaving the
            // button disabled.
            btOrder.setEnabled(safeUnbox(enabled == null ? null : enabled.getValue()));
        }
    }
}
