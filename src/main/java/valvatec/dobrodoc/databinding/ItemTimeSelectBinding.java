/*
 * Shows the view model's selected consultation period: tvDateTitle gets the chosen-time string and
 * tvDate gets the period's start. Both come from the model's selectedPeriods LiveData. The view
 * model arrives through setViewModel or through setVariable with id 32. executeBindings registers
 * the LiveData as observed field 0, so each new value reaches onFieldChange, which sets bit 0x1
 * and makes the next pass read it again. Without a selected period both text views receive null,
 * so neither keeps an earlier value.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.pelsaza.apimodule.pojo.ConsultationPeriods;

import unnamed.BindingAdapters;
import unnamed.ConsultationPeriodsViewModel;
import valvatec.dobrodoc.R;

/**
 * Binding of layout/item_time_select.xml: holds the views that TimeSlotAdapter reads and the variables it sets.
 */
public class ItemTimeSelectBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * The six ids take slots 1 to 6 after the root in slot 0, giving the array size of 7.
     */
    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final CardView card;
    public final ImageView iv;
    public final TextView tvDate;
    public final TextView tvDateTitle;
    public final TextView tvInfo;
    public final TextView tvText;

    /**
     * Checked with instanceof ConsultationPeriodsViewModel before use; any other type binds as if
     * it were null.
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
        viewIdMap.put(R.id.tv_info, 5);
        viewIdMap.put(R.id.tv_text, 6);
    }

    public ItemTimeSelectBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }

    private ItemTimeSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the view model's selected period.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.card = (CardView) bindings[1];
        this.iv = (ImageView) bindings[2];
        this.tvDate = (TextView) bindings[3];
        this.tvDateTitle = (TextView) bindings[4];
        this.tvInfo = (TextView) bindings[5];
        this.tvText = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets both the viewModel bit and the full-rebind bit, binary 11.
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
        // Only id 32 is accepted. Other ids return false, so the caller knows the value was not
        // taken.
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
        // The single observed field is the selected-period LiveData, so any change to it marks the
        // viewModel bit and returns true to request a pass.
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
        // Runs on the first pass and after any change to the view model or to its LiveData.
        if ((dirtyFlags & 0x3L) != 0) {
            // The time picked in the date picker: its start, as the closest-time card shows its own.
            LiveData<ConsultationPeriods> selected = mViewModel instanceof ConsultationPeriodsViewModel
                    ? ((ConsultationPeriodsViewModel) mViewModel).getSelectedPeriods() : null;
            // Index 0 replaces the LiveData observed before, so a new view model's selection is
            // followed and the old one's is not. A null here drops the registration.
            updateLiveDataRegistration(0, selected);
            ConsultationPeriods period = selected == null ? null : selected.getValue();
            // The title shows R.string.chosen_time only when a period exists; for example, a
            // LiveData with no value yet gives null and the title is emptied.
            TextViewBindingAdapter.setText(this.tvDateTitle, period == null ? null : tvDateTitle.getResources().getString(R.string.chosen_time));
            // Passes the period's start to setDateText, or null when no period is selected.
            BindingAdapters.setDateText(this.tvDate, period == null ? null : period.getStart());
        }
    }
}
