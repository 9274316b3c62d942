/*
 * Binds an incoming text row: the message body and its time, taken from one ChatModel. The message
 * LiveData is watched in local field slot 0. Its changes flow through onFieldChange, which marks
 * bit 0x1, on to a rebind, while a new model arrives through setModel or setVariable.
 * executeBindings snapshots and clears the dirty bits under the lock, re-registers slot 0 on the
 * current model's message and writes both views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/chat_incoming_text_item.xml: holds the views that ChatAdapter reads and the variables it sets.
 */
public class ChatIncomingTextItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final android.widget.TextView tvMessage;
    public final android.widget.TextView tvTime;

    protected valvatec.dobrodoc.pojo.ChatModel mModel;

    /**
     * Bits: 0x1 model, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_message, 1);
        viewIdMap.put(R.id.tv_time, 2);
    }

    public ChatIncomingTextItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private ChatIncomingTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, matching slot 0 in executeBindings.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvMessage = (android.widget.TextView) bindings[1];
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
        // Ids other than 49 return false and touch nothing.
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
        // Field 0: the message's text changed.
        if (localFieldId == 0) {
            // Returning true after marking the bit is what makes the base class schedule a rebind.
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
            // Bits set by a change that arrives during the pass are left for the next one.
            this.dirtyFlags = 0;
        }
        // tv_message shows the message's text, or a consultation's formatted results.
        androidx.lifecycle.MutableLiveData<String> message = mModel != null ? mModel.getMessage() : null;
        // Done before the text is read, and with null when there is no model, so only the current
        // model's message is watched.
        updateLiveDataRegistration(0, message);
        CharSequence result = mModel != null ? mModel.getResult() : null;
        // The result wins when set: a model with a result shows it and ignores the message. With
        // no result, the message's current value is shown, and with neither, the text is cleared.
        tvMessage.setText(result != null ? result : message != null ? message.getValue() : null);
        // tv_time: the message's time of day (already "HH:mm" once the list is grouped by day).
        if ((dirtyFlags & 0x3L) != 0) BindingAdapters.setShortenedText(tvTime, mModel == null ? null : mModel.getDate());
    }
}
