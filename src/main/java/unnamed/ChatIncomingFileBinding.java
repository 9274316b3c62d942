/*
 * Binds an incoming file message row: its file name and its time, both read from one ChatModel.
 * setModel or setVariable stores the model, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then snapshots and clears the bits and fills the two text views. The model is
 * read through plain getters and is not observed, so later edits to it reach the row only after
 * setModel or invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/chat_infoming_file.xml: holds the views that ChatAdapter reads and the variables it sets.
 */
public class ChatIncomingFileBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final android.widget.TextView tvFileName;
    public final android.widget.TextView tvTime;

    protected valvatec.dobrodoc.pojo.ChatModel mModel;

    /**
     * Bits: 0x1 model, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        // These are indexes 1 and 2 of the bindings array, which has 3 slots because index 0 is
        // the root.
        viewIdMap.put(R.id.tv_file_name, 1);
        viewIdMap.put(R.id.tv_time, 2);
    }

    public ChatIncomingFileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private ChatIncomingFileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: nothing in the model is watched for changes.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvFileName = (android.widget.TextView) bindings[1];
        this.tvTime = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 sets both the model bit and the full-rebind bit.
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
        // Any id other than 49 returns false and leaves the model unchanged.
        if (49 == variableId) {
            setModel((valvatec.dobrodoc.pojo.ChatModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(valvatec.dobrodoc.pojo.ChatModel model) {
        this.mModel = model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    public valvatec.dobrodoc.pojo.ChatModel getModel() {
        return mModel;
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
            // Taking and zeroing the bits under the lock lets a setModel during the pass leave its
            // bit for the next one. Below, the file name is written on every pass, while the time
            // is written only when a bit is set.
            this.dirtyFlags = 0;
        }
        // tv_file_name shows the file's name.
        tvFileName.setText(mModel != null ? mModel.getFileName() : null);
        // tv_time: the message's time of day (already "HH:mm" once the list is grouped by day).
        if ((dirtyFlags & 0x3L) != 0) BindingAdapters.setShortenedText(tvTime, mModel == null ? null : mModel.getDate());
    }
}
