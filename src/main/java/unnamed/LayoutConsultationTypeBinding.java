/*
 * Binds the consultation-type block: three CardView choices (clinic, home, online), three icons
 * and three texts, all mapped from the inflated layout so DoctorFragment can reach them. The
 * layout declares no variables, so a binding pass only clears the dirty flag.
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
 * Binding of layout/layout_consultation_type.xml: holds the views that DoctorFragment (binding.consultationType) reads.
 */
public class LayoutConsultationTypeBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Each view id maps to its slot in the array filled by mapBindings. Slot 0 is the root, and
     * slots 1 to 9 must match the casts in the private constructor, or a view would be cast to the
     * wrong type.
     */
    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final CardView clinic;
    public final CardView home;
    public final CardView online;
    public final ImageView ivIcon;
    public final ImageView ivIcon2;
    public final ImageView ivIcon3;
    public final TextView tvText;
    public final TextView tvText2;
    public final TextView tvText3;

    /**
     * Bits: 0x1 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.clinic, 1);
        viewIdMap.put(R.id.home, 2);
        viewIdMap.put(R.id.online, 3);
        viewIdMap.put(R.id.iv_icon, 4);
        viewIdMap.put(R.id.iv_icon2, 5);
        viewIdMap.put(R.id.iv_icon3, 6);
        viewIdMap.put(R.id.tv_text, 7);
        viewIdMap.put(R.id.tv_text2, 8);
        viewIdMap.put(R.id.tv_text3, 9);
    }

    public LayoutConsultationTypeBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root plus the nine mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }

    private LayoutConsultationTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        this.clinic = (CardView) bindings[1];
        this.home = (CardView) bindings[2];
        this.online = (CardView) bindings[3];
        this.ivIcon = (ImageView) bindings[4];
        this.ivIcon2 = (ImageView) bindings[5];
        this.ivIcon3 = (ImageView) bindings[6];
        this.tvText = (TextView) bindings[7];
        this.tvText2 = (TextView) bindings[8];
        this.tvText3 = (TextView) bindings[9];
        setRootTag(root);
        // Marking the flag dirty makes hasPendingBindings true until the first executeBindings
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is this binding's only bit, the full-rebind bit.
            dirtyFlags = 0x1L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the super call passes 0, so this never asks for
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // No view takes its value from a variable; clearing the flags is all there is to do.
    }
}
