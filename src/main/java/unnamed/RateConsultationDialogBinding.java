/*
 * Holds the rating dialog's root, feedback field, back icon, rating bar and send button as fields.
 * No expression binds them, so a binding pass only clears the single dirty bit the constructor
 * sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/rate_consultation_dialog.xml: holds the views that RateConsultationDialog reads.
 */
public class RateConsultationDialogBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final EditText etFeedback;
    public final ImageView ivBack;
    public final RatingBar rate;
    public final Button sendRate;

    /**
     * Bits: 0x1 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        // Slot 0 is the root; the four ids take slots 1 to 4 of the 5 that mapBindings fills,
        // matching the casts in the constructor.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.et_feedback, 1);
        viewIdMap.put(R.id.iv_back, 2);
        viewIdMap.put(R.id.rate, 3);
        viewIdMap.put(R.id.send_rate, 4);
    }

    public RateConsultationDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private RateConsultationDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; onFieldChange returns false for any call.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        this.etFeedback = (EditText) bindings[1];
        this.ivBack = (ImageView) bindings[2];
        this.rate = (RatingBar) bindings[3];
        this.sendRate = (Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The only bit is the full rebind; with no variables there is nothing else to mark.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                // This is true only between invalidateAll and the next executeBindings.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing under the lock keeps a concurrent invalidateAll from being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // No view takes its value from a variable; clearing the flags is all there is to do.
    }
}
