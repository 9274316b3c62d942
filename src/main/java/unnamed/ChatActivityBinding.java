/*
 * Binds the chat screen layout to a presenter and a chat preview. Edits in et_message flow into
 * the presenter's message LiveData, and executeBindings writes that message and the input-enabled
 * flag back onto the views, observing both LiveData as local fields 0 and 1 so a change to either
 * leads through onFieldChange to a rebind. The chat preview fills the name, profession and photo.
 * The view model is typed Object and every use checks for ChatPresenter, so with any other object
 * the input stays enabled and the typed text is left alone.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/chat_activity.xml: holds the views that ChatActivity reads and the variables it sets.
 */
public class ChatActivityBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final Button btnRecord;
    public final EditText etMessage;
    public final RecyclerView rvChat;
    public final TextView tvConnectionStatus;
    public final valvatec.dobrodoc.utils.view.VoiceRecordView voiceRecordView;
    public final Button btnAttach;
    public final TextView fullName;
    public final TextView profession;
    public final ImageView ivPhoto;

    /**
     * Typed Object; each access checks instanceof ChatPresenter, so a different object or null is
     * accepted but drives nothing.
     */
    protected Object mViewModel;
    protected valvatec.dobrodoc.pojo.ChatPreviewData mChatPreview;

    /**
     * Bits: 0x1 viewModel, 0x2 full rebind, 0x4 chatPreview.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.btn_record, 1);
        viewIdMap.put(R.id.et_message, 2);
        viewIdMap.put(R.id.rv_chat, 3);
        viewIdMap.put(R.id.tv_connection_status, 4);
        viewIdMap.put(R.id.voice_record_view, 5);
        viewIdMap.put(R.id.btn_attach, 6);
        viewIdMap.put(R.id.full_name, 7);
        viewIdMap.put(R.id.profession, 8);
        viewIdMap.put(R.id.iv_photo, 9);
    }

    public ChatActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root plus nine mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }

    private ChatActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, for the message and input-enabled LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnRecord = (Button) bindings[1];
        this.etMessage = (EditText) bindings[2];
        this.rvChat = (RecyclerView) bindings[3];
        this.tvConnectionStatus = (TextView) bindings[4];
        this.voiceRecordView = (valvatec.dobrodoc.utils.view.VoiceRecordView) bindings[5];
        this.btnAttach = (Button) bindings[6];
        this.fullName = (TextView) bindings[7];
        this.profession = (TextView) bindings[8];
        this.ivPhoto = (ImageView) bindings[9];
        // btn_attach: android:onClick="@{() -> viewModel.reloadView()}" (the presenter asks the screen for the file picker).
        this.btnAttach.setOnClickListener(v -> {
            // With no ChatPresenter set, the click does nothing.
            if (mViewModel instanceof unnamed.ChatPresenter) ((unnamed.ChatPresenter) mViewModel).reloadView();
        });
        // The typed text goes to the presenter's message (the two-way binding of et_message).
        this.etMessage.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(android.text.Editable s) {
                // The equals check stops an echo: executeBindings writes the message into the
                // field only when they differ, and this writes the field into the message only
                // when they differ, so one edit settles after a single round.
                if (mViewModel instanceof unnamed.ChatPresenter && !s.toString().equals(((unnamed.ChatPresenter) mViewModel).getMessage().getValue())) {
                    ((unnamed.ChatPresenter) mViewModel).getMessage().setValue(s.toString());
                }
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 sets the viewModel and full-rebind bits but not the chatPreview bit; the photo
            // still loads on this pass because its test keeps bits 0x2 and 0x4, and 0x3 & 0x6 =
            // 0x2. After setViewModel alone the flags are 0x1, 0x1 & 0x6 = 0, and the photo is not
            // reloaded.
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
        // 32 is the id setViewModel notifies with; the chat preview can't be set through this
        // method, only by calling setChatPreview.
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

    public void setChatPreview(valvatec.dobrodoc.pojo.ChatPreviewData chatPreview) {
        this.mChatPreview = chatPreview;
        synchronized(this) {
            // 0x4 is the bit that makes the next pass reload the photo; the name and profession
            // are set on every pass anyway.
            dirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    public valvatec.dobrodoc.pojo.ChatPreviewData getChatPreview() {
        return mChatPreview;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0: the presenter's message changed; field 1: whether input is enabled.
        if (localFieldId == 0 || localFieldId == 1) {
            // Either LiveData changing sets the viewModel bit 0x1, which is enough because
            // executeBindings rereads both values on every pass.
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
            this.dirtyFlags = 0;
        }
        // et_message shows the presenter's message (cleared after a send).
        androidx.lifecycle.MutableLiveData<String> message = mViewModel instanceof unnamed.ChatPresenter ? ((unnamed.ChatPresenter) mViewModel).getMessage() : null;
        // Registering under id 0 swaps the observed LiveData when the presenter changes, and stops
        // observing when it is null.
        updateLiveDataRegistration(0, message);
        String text = message != null ? message.getValue() : null;
        // A null message leaves the field as it is rather than clearing it.
        if (text != null && !text.equals(etMessage.getText().toString())) {
            etMessage.setText(text);
        }
        // et_message takes text, and btn_attach files, only while the presenter's input is enabled (not in a closed consultation).
        androidx.lifecycle.MutableLiveData<Boolean> enabled = mViewModel instanceof unnamed.ChatPresenter ? ((unnamed.ChatPresenter) mViewModel).getInputEnabled() : null;
        updateLiveDataRegistration(1, enabled);
        // Only an explicit false disables the field: a null LiveData or a null value keeps it
        // enabled, so value false gives disabled and null gives enabled.
        etMessage.setEnabled(enabled == null || !Boolean.FALSE.equals(enabled.getValue()));
        // The attach button copies the field's state, so this must come after the line that sets
        // it.
        btnAttach.setEnabled(etMessage.isEnabled());
        // full_name and profession show who the chat is with (the chat preview's doctor and specialty).
        fullName.setText(mChatPreview != null ? mChatPreview.getFullName() : null);
        // Profession, like full_name just above, is set on every pass whichever bit is dirty; with
        // no chat preview both get null and show no text.
        profession.setText(mChatPreview != null ? mChatPreview.getProfession() : null);
        // iv_photo: the doctor's photo.
        if ((dirtyFlags & 0x6L) != 0) BindingAdapters.loadAvatar(ivPhoto, mChatPreview != null ? mChatPreview.getIcon() : null);
    }
}
