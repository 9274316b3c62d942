/*
 * Binds a chat question row: the question text and a skip button whose visibility follows the
 * ChatModel. Two LiveData values from the model are observed: message as field 0 and skipVisible
 * as field 1. A change in either one sets the model bit and causes a new executeBindings, which
 * rereads both values. Each pass sets the text and the button's visibility regardless of which
 * bits are set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/chat_question_item.xml: holds the views that ChatAdapter reads and the variables it sets.
 */
public class ChatQuestionItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Only two children are mapped: btn_skip in slot 1 and tv_message in slot 2.
     */
    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final Button btnSkip;
    public final android.widget.TextView tvMessage;

    protected valvatec.dobrodoc.pojo.ChatModel mModel;

    /**
     * Bits: 0x1 model, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.btn_skip, 1);
        viewIdMap.put(R.id.tv_message, 2);
    }

    public ChatQuestionItemBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root plus the button and the text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private ChatQuestionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: message as local field 0 and skipVisible as local field 1.
        super(bindingComponent, root, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnSkip = (Button) bindings[1];
        this.tvMessage = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Sets both bits so that the text and the skip button are set on the first pass.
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
        // Field 0: the question's text changed; field 1: whether skip shows.
        if (localFieldId == 0 || localFieldId == 1) {
            // Both fields share the model bit because executeBindings rereads both LiveData values
            // on every pass.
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
            // Zeroed under the lock so that bits set during this pass are not lost.
            this.dirtyFlags = 0;
        }
        // tv_message shows the question, btn_skip shows while the model's skipVisible holds.
        androidx.lifecycle.MutableLiveData<String> message = mModel != null ? mModel.getMessage() : null;
        androidx.lifecycle.MutableLiveData<Boolean> skipVisible = mModel != null ? mModel.getSkipVisible() : null;
        // Keeps each observer on the current model's LiveData and drops it when the model or the
        // LiveData is null.
        updateLiveDataRegistration(0, message);
        updateLiveDataRegistration(1, skipVisible);
        tvMessage.setText(message != null ? message.getValue() : null);
        // Visible only when the LiveData holds TRUE. A null model, a null LiveData, or a null or
        // false value all give GONE, which also frees the button's space in the layout.
        btnSkip.setVisibility(skipVisible != null && Boolean.TRUE.equals(skipVisible.getValue()) ? View.VISIBLE : View.GONE);
    }
}
