/*
 * Holds the voice recording layout's cancel button, voice image and timer text, which the
 * recording view sets directly. The layout declares no variables, so the only state is one dirty
 * bit that invalidateAll sets and executeBindings clears, and a rebind changes no view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/voice_record_layout.xml: holds the views that VoiceRecordView reads.
 */
public class VoiceRecordViewBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final Button btnCancel;
    public final ImageView ivVoice;
    public final TextView tvTimer;

    /**
     * Bits: 0x1 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.btn_cancel, 1);
        viewIdMap.put(R.id.iv_voice, 2);
        viewIdMap.put(R.id.tv_timer, 3);
    }

    public VoiceRecordViewBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, then btn_cancel, iv_voice and tv_timer at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private VoiceRecordViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange has nothing to report and always returns
        // false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnCancel = (Button) bindings[1];
        this.ivVoice = (ImageView) bindings[2];
        this.tvTimer = (TextView) bindings[3];
        setRootTag(root);
        // The flag this sets keeps hasPendingBindings true until the first scheduled pass clears
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough, as there is no variable to track separately.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing here is what makes hasPendingBindings return false after a pass.
            this.dirtyFlags = 0;
        }
        // No view takes its value from a variable; clearing the flags is all there is to do.
    }
}
