/*
 * Data binding for the booking-success screen with an included title bar. Views are found once
 * through mapBindings, using the include table and id map built in the static block, then kept in
 * final fields. The two setters store their value, mark a dirty bit and request a rebind;
 * executeBindings later reads and clears the bits under the lock, reloads the speciality icon and
 * rebinds the included title. Changes inside the included binding arrive through onFieldChange as
 * local field 0.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/consultation_success_fragment.xml: holds the views that BookingSuccessFragment reads and the variables it sets.
 */
public class BookingSuccessBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final TitleWithBackArrowBinding llTitle;
    public final TextView tvSuccess;
    public final ImageView ivSpeciality;

    protected Object mIcon;
    protected Object mViewModel;

    /**
     * Bits: 0x1 icon, 0x2 viewModel, 0x4 include llTitle, 0x8 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        // Four binding slots in total: slot 0 is the root, whose include title_with_back_arrow
        // lands in slot 1, and the two views found by id take slots 2 and 3.
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(0, new String[] {"title_with_back_arrow"}, new int[] {1}, new int[] {R.layout.title_with_back_arrow});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_success, 2);
        viewIdMap.put(R.id.iv_speciality, 3);
    }

    public BookingSuccessBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private BookingSuccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field to observe: the included title binding, reported as field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.llTitle = (TitleWithBackArrowBinding) bindings[1];
        // Links the title binding as a child of this one, so it is bound as part of this binding's
        // own pass.
        setContainedBinding(this.llTitle);
        this.tvSuccess = (TextView) bindings[2];
        this.ivSpeciality = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0xf sets all four bits, so the next pass treats icon, view model, include and full
            // rebind as changed.
            dirtyFlags = 0xfL;
        }
        llTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // With no bit set here, work can still be pending in the included title, so its own state
        // decides the answer.
        return llTitle.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        llTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 45 and 32 are the same ids this class passes to notifyPropertyChanged for icon and
        // viewModel; any other id returns false, telling the caller the variable is not part of
        // this layout.
        if (45 == variableId) {
            setIcon(variable);
        } else if (32 == variableId) {
            setViewModel(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setIcon(Object icon) {
        this.mIcon = icon;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    public Object getIcon() {
        return mIcon;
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
        switch (localFieldId) {
            case 0:
                // Any change inside the included binding (fieldId 0 is "all") marks it for rebinding.
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setter that runs during the
            // pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The booked speciality's icon.
        if ((dirtyFlags & 0x9L) != 0) {
            // 0x9 means icon or full rebind: after setIcon the flags hold 0x1, and 0x1 & 0x9 = 1
            // reloads; after invalidateAll 0xf & 0x9 = 0x9 also reloads.
            BindingAdapters.loadImage(this.ivSpeciality, mIcon);
        }
        // The included title binds after this layout's own views on every pass, whatever bits were
        // set.
        executeBindingsOn(llTitle);
    }
}
