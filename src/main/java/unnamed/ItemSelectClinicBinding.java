/*
 * Binds a clinic choice row. setClinic stores an untyped value, marks it dirty and requests a
 * rebind. executeBindings then puts the clinic's name in tvTitle and a count line built from a
 * string resource in tvText. Any value that is not a ClinicBooking blanks both texts. card,
 * ivArrow and ivIcon are mapped and exposed but not set here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/item_select_clinic.xml: holds the views that ClinicSelectionAdapter reads and the variables it sets.
 */
public class ItemSelectClinicBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final CardView card;
    public final ImageView ivArrow;
    public final ImageView ivIcon;
    public final TextView tvText;
    public final TextView tvTitle;

    protected Object mClinic;

    /**
     * Bits: 0x1 clinic, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.card, 1);
        viewIdMap.put(R.id.iv_arrow, 2);
        viewIdMap.put(R.id.iv_icon, 3);
        viewIdMap.put(R.id.tv_text, 4);
        // Five child views take slots 1 to 5 after the root in slot 0, matching the 6 passed to
        // mapBindings.
        viewIdMap.put(R.id.tv_title, 5);
    }

    public ItemSelectClinicBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }

    private ItemSelectClinicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.card = (CardView) bindings[1];
        this.ivArrow = (ImageView) bindings[2];
        this.ivIcon = (ImageView) bindings[3];
        this.tvText = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[5];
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
        // 35 is shared with ItemSelectClinicAddressBinding. This row expects a ClinicBooking where
        // that one expects ClinicData, and neither throws on the other type.
        if (35 == variableId) {
            setClinic(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClinic(Object clinic) {
        this.mClinic = clinic;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    public Object getClinic() {
        return mClinic;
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
        if ((dirtyFlags & 0x3L) != 0) {
            // The cast is guarded by instanceof, so a value of the wrong type becomes null instead
            // of throwing.
            com.pelsaza.apimodule.pojo.ClinicBooking clinic = mClinic instanceof com.pelsaza.apimodule.pojo.ClinicBooking
                    ? (com.pelsaza.apimodule.pojo.ClinicBooking) mClinic : null;
            // A null clinic gives null text, which clears the title.
            TextViewBindingAdapter.setText(this.tvTitle, clinic == null ? null : clinic.getName());
            // Formats the clinic_count string with the clinic's count, so a count of 3 fills the
            // resource's argument with 3. The string comes from tvText's context, so that
            // context's locale applies.
            TextViewBindingAdapter.setText(this.tvText, clinic == null ? null : tvText.getContext().getString(R.string.clinic_count, clinic.getCount()));
        }
    }
}
