/*
 * Binds an incoming image row: a thumbnail loaded from the model's message and the message time.
 * Unlike the plain rows, it observes the message LiveData in local field slot 0. When that value
 * changes, onFieldChange marks bit 0x1 and the base class requests a rebind, after which
 * executeBindings reloads the preview. setModel feeds the same path from the other side, and each
 * pass re-registers slot 0 so the watched LiveData follows the current model.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/chat_incoming_image.xml: holds the views that ChatAdapter reads and the variables it sets.
 */
public class ChatIncomingImageBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final ImageView ivImage;
    public final android.widget.TextView tvTime;

    protected valvatec.dobrodoc.pojo.ChatModel mModel;

    /**
     * Bits: 0x1 model, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_image, 1);
        viewIdMap.put(R.id.tv_time, 2);
    }

    public ChatIncomingImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private ChatIncomingImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot, used as slot 0 for the message LiveData.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivImage = (ImageView) bindings[1];
        this.tvTime = (android.widget.TextView) bindings[2];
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
        // Only id 49 is taken; the cast throws if the value is not a ChatModel.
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
        // Field 0: the model's message (a local path, then the uploaded file's URL).
        if (localFieldId == 0) {
            // Any change of the watched message marks the model bit; returning true makes the base
            // class request a rebind.
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock, so a change that lands mid-pass stays set for the
            // next pass.
            this.dirtyFlags = 0;
        }
        // iv_image: app:preview="@{model.message}", the image's thumbnail.
        androidx.lifecycle.MutableLiveData<String> message = mModel == null ? null : mModel.getMessage();
        // Passing null when there is no model drops any earlier registration, so an old model's
        // message stops updating this row.
        updateLiveDataRegistration(0, message);
        // A null message or a null value passes null to loadPreview.
        if ((dirtyFlags & 0x3L) != 0) BindingAdapters.loadPreview(ivImage, message == null ? null : message.getValue());
        // tv_time: the message's time of day (already "HH:mm" once the list is grouped by day).
        if ((dirtyFlags & 0x3L) != 0) BindingAdapters.setShortenedText(tvTime, mModel == null ? null : mModel.getDate());
    }
}
