/*
 * Binds the medical card screen. setViewModel and changes in two LiveData values each set a dirty
 * bit and request a rebind. executeBindings then recomputes only the views whose bits are set. The
 * two LiveData come from the view model only when it is a PersonalDetailsViewModel; otherwise both
 * views get null.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import valvatec.dobrodoc.utils.view.MyCardTabSelector;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/my_med_card_activity.xml: the card's photo (the view model's avatar) and document number, the tabs and the list of the card's data and history that MyMedCardActivity fills, and the viewModel variable (id 32).
 */
public class MyMedCardActivityBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final MyCardTabSelector tabSelector;
    public final RecyclerView rvCard;
    public final ImageView ivAvatar;
    public final TextView tvDocumentNumber;

    /**
     * Any object is accepted; one that is not a PersonalDetailsViewModel makes executeBindings use
     * null for both values.
     */
    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 full rebind, 0x4 avatar, 0x8 document number.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tab_selector, 1);
        viewIdMap.put(R.id.rv_card, 2);
        viewIdMap.put(R.id.iv_avatar, 3);
        viewIdMap.put(R.id.tv_document_number, 4);
    }

    public MyMedCardActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private MyMedCardActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: slot 0 holds the avatar LiveData and slot 1 the document-number
        // LiveData.
        super(bindingComponent, root, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabSelector = (MyCardTabSelector) bindings[1];
        this.rvCard = (RecyclerView) bindings[2];
        this.ivAvatar = (ImageView) bindings[3];
        this.tvDocumentNumber = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 sets the viewModel and full-rebind bits; both masks in executeBindings include
            // them, so a full rebind refreshes both views.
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
        // Only id 32 is taken; any other id returns false and changes nothing.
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
        // Slot 0 sets 0x4 and slot 1 sets 0x8; returning true makes the binding schedule a rebind.
        if (localFieldId > 1) return false;
        synchronized(this) {
            dirtyFlags |= localFieldId == 0 ? 0x4L : 0x8L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The photo shows the picked avatar file, or the add-photo placeholder while there is none.
        if ((dirtyFlags & 0x7L) != 0) {
            // Mask 0x7 covers a viewModel, full-rebind or avatar change; a number-only change
            // (0x8) skips this block.
            LiveData<java.io.File> avatar = mViewModel instanceof PersonalDetailsViewModel ? ((PersonalDetailsViewModel) mViewModel).getAvatar() : null;
            // Moves slot 0's observation to this LiveData, or drops it when null, so later values
            // arrive through onFieldChange.
            updateLiveDataRegistration(0, avatar);
            ResponseMappersKtKt.setAvatarFile(ivAvatar, avatar != null ? avatar.getValue() : null);
        }
        // The document number (as the API gives it), hidden while the card has none.
        if ((dirtyFlags & 0xbL) != 0) {
            // Mask 0xb covers a viewModel, full-rebind or number change; an avatar-only change
            // (0x4) skips this block.
            LiveData<String> number = mViewModel instanceof PersonalDetailsViewModel ? ((PersonalDetailsViewModel) mViewModel).getDocumentNumber() : null;
            updateLiveDataRegistration(1, number);
            String value = number != null ? number.getValue() : null;
            // A value of 123 fills the document_number string with 123 and shows the view; null
            // and empty text both clear the view and hide it.
            tvDocumentNumber.setText(value == null || value.isEmpty() ? "" : tvDocumentNumber.getContext().getString(R.string.document_number, value));
            tvDocumentNumber.setVisibility(value == null || value.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
