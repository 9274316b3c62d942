/*
 * Binds the doctor info screen, which holds a list and the doctor's name and photo. setDoctor and
 * setViewModel each store their object, set their own dirty bit, announce the property and
 * schedule a rebind. In executeBindings, when the doctor bit or the full-rebind bit is set, the
 * name and photo are read from the doctor if it is a DoctorEntity, and null is passed otherwise.
 * The view model changes no view.
 */
package valvatec.dobrodoc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/doctor_info_activity.xml: holds the views that DoctorInfoActivity reads and the variables it sets.
 */
public class DoctorInfoActivityBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final RecyclerView doctorInfo;
    public final TextView doctorName;
    public final ImageView doctorPhoto;

    protected Object mDoctor;
    protected Object mViewModel;

    /**
     * Bits: 0x1 doctor, 0x2 viewModel, 0x4 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.doctor_info, 1);
        viewIdMap.put(R.id.doctor_name, 2);
        viewIdMap.put(R.id.doctor_photo, 3);
    }

    public DoctorInfoActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root, then doctor_info, doctor_name and doctor_photo at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private DoctorInfoActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.doctorInfo = (RecyclerView) bindings[1];
        this.doctorName = (TextView) bindings[2];
        this.doctorPhoto = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x7 marks doctor, view model and full rebind.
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
        // Id 40 takes any object; a value that is not a DoctorEntity is accepted and yields a null
        // name and photo.
        if (40 == variableId) {
            setDoctor(variable);
        } else if (32 == variableId) {
            setViewModel(variable);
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
        // Announces the change to this binding's own property listeners; the view update waits for
        // the rebind requested next.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    public Object getDoctor() {
        return mDoctor;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are taken and zeroed under the lock, so a setter running during this pass
            // sets bits for the next pass instead of being lost.
            this.dirtyFlags = 0;
        }
        // android:text="@{doctor.fullName}" on doctor_name.
        if ((dirtyFlags & 0x5L) != 0) {
            // Reached only for bits 0x1 or 0x4. After setViewModel alone the flags are 0x2, and
            // 0x2 & 0x5 is 0, so the name and photo are not rewritten.
            doctorName.setText(mDoctor instanceof unnamed.DoctorEntity ? ((unnamed.DoctorEntity) mDoctor).getDoctorName() : null);
            // doctor_photo shows the doctor's photo (doctor.icon).
            unnamed.BindingAdapters.loadAvatar(doctorPhoto, mDoctor instanceof unnamed.DoctorEntity ? ((unnamed.DoctorEntity) mDoctor).getDoctorIcon() : null);
        }
    }
}
