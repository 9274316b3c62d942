/*
 * Fills PhotoViewBinding for the image viewer layout: the photo view goes to the parent's
 * constructor, and the root is kept here. Its one variable is the text, stored in the inherited
 * field and tracked by dirty bit 0x1 under this object's lock. setVariable with id 51 and setText
 * do the same thing. A binding pass only clears the bits, because no view reads the text.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/fragment_image_viewer.xml behind PhotoViewBinding, which ImageViewerFragment
 * uses: the photo view and the text (the image address) that the fragment sets.
 */
public class FragmentImageViewerBinding extends PhotoViewBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;

    /**
     * Bits: 0x1 text, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        // Slot 1 is the photo view, which the private constructor hands to the parent.
        viewIdMap.put(R.id.photo_view, 1);
    }

    public FragmentImageViewerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    private FragmentImageViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. The cast throws ClassCastException if slot 1 does not hold a
        // PhotoView.
        super(bindingComponent, root, 0, (PhotoView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        if (51 == variableId) {
            // A value that is not a String throws ClassCastException here; null passes the cast
            // and is stored.
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setText(String text) {
        this.text = text;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    public String getText() {
        return text;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears every bit in one locked step; nothing else is bound.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
