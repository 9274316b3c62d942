/*
 * Connects the item_personal_doctor layout to a single doctor variable. setDoctor stores it, sets
 * bit 0x1 and requests a rebind. When the object is a DoctorEntity, executeBindings then copies
 * the doctor's name and specialty into the two text views. The card and icon views are only looked
 * up here, not filled.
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

import valvatec.dobrodoc.R;

/**
 * Binding of layout/item_personal_doctor.xml: holds the views that DoctorListAdapter reads and the variables it sets.
 */
public class DoctorItemBinding extends ViewDataBinding {

    /**
     * The layout includes no other layouts.
     */
    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final CardView card;
    public final ImageView ivIcon;
    public final TextView tvName;
    public final TextView tvSpecialty;

    protected Object mDoctor;

    /**
     * Bits: 0x1 doctor, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        // The card, icon and two text views fill slots 1–4 of the mapped array; slot 0 is the
        // root, 5 slots in all.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.card, 1);
        viewIdMap.put(R.id.iv_icon, 2);
        viewIdMap.put(R.id.tv_name, 3);
        viewIdMap.put(R.id.tv_specialty, 4);
    }

    public DoctorItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private DoctorItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so onFieldChange never has work to do.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.card = (CardView) bindings[1];
        this.ivIcon = (ImageView) bindings[2];
        this.tvName = (TextView) bindings[3];
        this.tvSpecialty = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets both bits, the doctor and the full rebind.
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
        // Only variable id 40 is taken; any other id returns false.
        if (40 == variableId) {
            setDoctor(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDoctor(Object doctor) {
        this.mDoctor = doctor;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    public Object getDoctor() {
        return mDoctor;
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
        // The row shows the doctor's name and specialty.
        if ((dirtyFlags & 0x3L) != 0 && mDoctor instanceof DoctorEntity) {
            DoctorEntity doctor = (DoctorEntity) mDoctor;
            // getDoctorName and getDoctorSpeciality are the JVM getters of DoctorEntity's fullName
            // and doctorSpeciality.
            tvName.setText(doctor.getDoctorName());
            tvSpecialty.setText(doctor.getDoctorSpeciality());
        }
    }
}
