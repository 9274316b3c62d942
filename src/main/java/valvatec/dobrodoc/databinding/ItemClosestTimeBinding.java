/*
 * Shows the start of the closest free consultation period in tvDate. The view model is stored
 * through setViewModel or through setVariable with id 32. executeBindings takes the model's
 * availablePeriods LiveData, registers it as observed field 0 and passes the current period's
 * start to BindingAdapters.setDateText. When that LiveData changes, onFieldChange marks bit 0x1 so
 * the next pass reads the new value. A missing or wrongly typed view model, or a LiveData with no
 * value yet, hands setDateText a null.
 */
package valvatec.dobrodoc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelsaza.apimodule.pojo.ConsultationPeriods;

import unnamed.BindingAdapters;
import unnamed.ConsultationPeriodsViewModel;
import valvatec.dobrodoc.R;

/**
 * Binding of layout/item_closest_time.xml: holds the views that TimeSlotAdapter reads and the variables it sets.
 */
public class ItemClosestTimeBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slot 0 is the root and the four ids take slots 1 to 4, giving the array size of 5.
     */
    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final CardView card;
    public final ImageView iv;
    public final TextView tvDate;
    public final TextView tvDateTitle;

    /**
     * Checked with instanceof ConsultationPeriodsViewModel before each use; any other type binds
     * as if it were null.
     */
    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.card, 1);
        viewIdMap.put(R.id.iv, 2);
        viewIdMap.put(R.id.tv_date, 3);
        viewIdMap.put(R.id.tv_date_title, 4);
    }

    public ItemClosestTimeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private ItemClosestTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the view model's available (closest) period.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.card = (CardView) bindings[1];
        this.iv = (ImageView) bindings[2];
        this.tvDate = (TextView) bindings[3];
        this.tvDateTitle = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 sets both the viewModel bit and the full-rebind bit.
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
        // 32 is the viewModel id. Any other id returns false.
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
        // Only one field is observed, so any change, whatever its ids, marks the viewModel bit.
        // Returning true tells the base class that the binding is now dirty.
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
        // Runs on the first pass (bit 0x2) and whenever the view model or its LiveData changed
        // (bit 0x1).
        if ((dirtyFlags & 0x3L) != 0) {
            // The closest free time: the start of the view model's available period.
            LiveData<ConsultationPeriods> closest = mViewModel instanceof ConsultationPeriodsViewModel
                    ? ((ConsultationPeriodsViewModel) mViewModel).getAvailablePeriods() : null;
            // Registering at index 0 replaces the LiveData observed before, so switching view
            // models stops updates from the old one. A null here drops the registration.
            updateLiveDataRegistration(0, closest);
            // The LiveData may still hold null if it has not been given a value.
            ConsultationPeriods period = closest == null ? null : closest.getValue();
            // For example, a period whose start is set passes that start, while no period passes
            // null.
            BindingAdapters.setDateText(this.tvDate, period == null ? null : period.getStart());
        }
    }
}
