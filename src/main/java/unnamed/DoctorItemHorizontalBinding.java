/*
 * Connects the doctor_item_horizontal layout to a specialty object held in a public field.
 * setSpecialty stores it, sets bit 0x1 and requests a rebind. executeBindings then puts the title
 * into the text view and hands the image URL to loadImage. With a null specialty both get null.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/doctor_item_horizontal.xml, used by DoctorSpecialtyAdapter: the specialty's image and title.
 */
public class DoctorItemHorizontalBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final ImageView ivImage;
    public final TextView tvTitle;

    /**
     * Bits: 0x1 specialty, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        // The image and title views fill slots 1 and 2; slot 0 is the root.
        viewIdMap.put(R.id.iv_image, 1);
        viewIdMap.put(R.id.tv_title, 2);
    }

    public DoctorItemHorizontalBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private DoctorItemHorizontalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so onFieldChange never has work to do.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivImage = (ImageView) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Both bits are set, so the first pass binds even a null specialty.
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
        // The layout declares no variables.
        return false;
    }

    /** The specialty the row stands for. */
    public com.pelsaza.apimodule.pojo.Specialty specialty;

    public void setSpecialty(com.pelsaza.apimodule.pojo.Specialty specialty) {
        this.specialty = specialty;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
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
        // Either bit redraws both views. The field is read at this point, so the latest specialty
        // is shown, not the one present when the bit was set.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, specialty == null ? null : specialty.getTitle());
            // The URL goes to loadImage as it is, or null when there is no specialty.
            BindingAdapters.loadImage(this.ivImage, specialty == null ? null : specialty.getImageUrl());
        }
    }
}
