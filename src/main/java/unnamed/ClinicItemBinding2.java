/*
 * Binds one horizontal clinic banner. Colour, icon and text arrive through three setters, each
 * with its own dirty bit. executeBindings then applies them to the root's background, the banner
 * icon and the banner text. The icon and text views are not fields; they are looked up by id from
 * the root on every pass. Only the icon load is gated by a bit: text and colour are applied on
 * every pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/clinic_horizontal_item.xml: holds the views that ClinicHorizontalAdapter reads and the variables it sets.
 */
public class ClinicItemBinding2 extends ViewDataBinding {

    /**
     * The layout has no included layouts.
     */
    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;

    protected Integer mColor;
    protected Object mIcon;
    protected String mText;

    /**
     * Bits: 0x1 color, 0x2 icon, 0x4 text, 0x8 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        // No child view gets a slot, so mapBindings yields only the root, and the children are
        // found by id in executeBindings.
        viewIdMap = null;
    }

    public ClinicItemBinding2(DataBindingComponent bindingComponent, View root) {
        // 1 slot: the root alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewIdMap));
    }

    private ClinicItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0xf sets all four bits: color, icon, text and full rebind.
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
        if (37 == variableId) {
            // The cast throws ClassCastException for a non-Integer value; null passes through and
            // is handled by the null check in executeBindings.
            setColor((Integer) variable);
        } else if (45 == variableId) {
            // The icon is stored as Object without a cast and handed as-is to loadImage.
            setIcon(variable);
        } else if (51 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setColor(Integer color) {
        this.mColor = color;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    public Integer getColor() {
        return mColor;
    }

    public void setIcon(Object icon) {
        this.mIcon = icon;
        synchronized(this) {
            // Bit 0x2 is the one executeBindings checks before reloading the icon.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    public Object getIcon() {
        return mIcon;
    }

    public void setText(String text) {
        this.mText = text;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    public String getText() {
        return mText;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroed under the lock so that setters running during this pass keep their bits.
            this.dirtyFlags = 0;
        }
        // The banner's icon and text on its colour.
        if ((dirtyFlags & 0xaL) != 0) BindingAdapters.loadImage((ImageView) getRoot().findViewById(R.id.banner_icon), mIcon);
        ((TextView) getRoot().findViewById(R.id.banner_text)).setText(mText);
        // A null colour skips the call and leaves the current background. The check also keeps the
        // Integer's unboxing from throwing a NullPointerException.
        if (mColor != null) rootLayout.setBackgroundColor(mColor);
    }
}
