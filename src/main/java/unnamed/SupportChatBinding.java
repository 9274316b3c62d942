/*
 * Binds one support chat page, mapping the chat list, message field, record button, voice recorder
 * and connection status by id. It ties the message field both ways to the view model's message
 * text LiveData. Typing goes out through a TextWatcher into that LiveData. A change of the
 * LiveData comes back through onFieldChange, which marks the binding dirty so executeBindings
 * copies the value into the field. Each direction compares the strings first, so a value written
 * by one side does not bounce back.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/item_support_holder.xml: holds the views that ChatPagerAdapter reads and the variables it sets.
 */
public class SupportChatBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final RecyclerView chatList;
    public final EditText messageInput;
    public final Button recordButton;
    public final valvatec.dobrodoc.utils.view.VoiceRecordView voiceRecord;
    public final android.widget.TextView connectionStatus;

    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        // Slot 0 is the root, so the five ids take slots 1 to 5 and mapBindings is asked for 6
        // slots.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.chat_list, 1);
        viewIdMap.put(R.id.message_input, 2);
        viewIdMap.put(R.id.record_button, 3);
        viewIdMap.put(R.id.voice_record, 4);
        viewIdMap.put(R.id.connection_status, 5);
    }

    public SupportChatBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }

    private SupportChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed field, slot 0, for the message text LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.chatList = (RecyclerView) bindings[1];
        this.messageInput = (EditText) bindings[2];
        this.recordButton = (Button) bindings[3];
        this.voiceRecord = (valvatec.dobrodoc.utils.view.VoiceRecordView) bindings[4];
        this.connectionStatus = (android.widget.TextView) bindings[5];
        // The typed text goes to the view model's message text (the two-way binding of message_input).
        this.messageInput.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(android.text.Editable s) {
                // The equality check breaks the loop with executeBindings: when it writes the
                // LiveData value into the field, this watcher fires with the same string and does
                // nothing. Typing "hi!" over a stored "hi" differs, so the new text is stored.
                if (mViewModel instanceof SupportChatViewModel && !s.toString().equals(((SupportChatViewModel) mViewModel).getMessageText().getValue())) {
                    ((SupportChatViewModel) mViewModel).getMessageText().setValue(s.toString());
                }
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x3 marks both the view model bit and the full rebind bit.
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
        // Only id 32 is accepted, and any other id returns false.
        if (32 == variableId) {
            setViewModel(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(Object viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public Object getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0: the view model's message text changed.
        if (localFieldId == 0) {
            synchronized(this) {
                // Returning true lets the base class request a rebind, which re-reads the LiveData
                // in executeBindings.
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
            this.dirtyFlags = 0;
        }
        // message_input shows the view model's message text (cleared after a send).
        androidx.lifecycle.MutableLiveData<String> text = mViewModel instanceof SupportChatViewModel ? ((SupportChatViewModel) mViewModel).getMessageText() : null;
        // Registration is redone each pass so it follows the current view model. When the view
        // model is not a SupportChatViewModel, the null removes the observer on slot 0.
        updateLiveDataRegistration(0, text);
        String value = text != null ? text.getValue() : null;
        // A null value leaves the field untouched. An equal value skips setText, which would
        // otherwise reset the field's cursor while the user types.
        if (value != null && !value.equals(messageInput.getText().toString())) {
            messageInput.setText(value);
        }
    }
}
