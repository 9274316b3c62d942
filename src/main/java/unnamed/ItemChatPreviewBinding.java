/*
 * Binds a consultation preview card from a ChatPreviewData: doctor name, profession, formatted
 * date, photo and an optional clinic address. setData stores the value, sets bit 0x1 and schedules
 * a rebind. executeBindings clears the flags and fills the views only when a bit is set and the
 * value is a ChatPreviewData. The card, status view and type icon are exposed as fields, so the
 * adapters set those themselves.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;
import valvatec.dobrodoc.utils.view.ConsultationStatusView;

/**
 * Binding of layout/item_chat_preview.xml: holds the views that ChatPreviewAdapter, HistoryAdapter read and the variables they set.
 */
public class ItemChatPreviewBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final CardView card;
    public final ImageView shadowImageView;
    public final ConsultationStatusView statusView;
    public final ImageView typeIcon;
    public final TextView fullName;
    public final TextView profession;
    public final TextView date;
    public final TextView tvAddress;

    protected Object mData;

    /**
     * Bits: 0x1 data, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        // Slots 1 to 8 for the child views, in field order; slot 0 is the root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.card, 1);
        viewIdMap.put(R.id.shadow_image_view, 2);
        viewIdMap.put(R.id.status_view, 3);
        viewIdMap.put(R.id.type_icon, 4);
        viewIdMap.put(R.id.full_name, 5);
        viewIdMap.put(R.id.profession, 6);
        viewIdMap.put(R.id.date, 7);
        viewIdMap.put(R.id.tv_address, 8);
    }

    public ItemChatPreviewBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root and eight children.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }

    private ItemChatPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so onFieldChange has nothing to track.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.card = (CardView) bindings[1];
        this.shadowImageView = (ImageView) bindings[2];
        this.statusView = (ConsultationStatusView) bindings[3];
        this.typeIcon = (ImageView) bindings[4];
        this.fullName = (TextView) bindings[5];
        this.profession = (TextView) bindings[6];
        this.date = (TextView) bindings[7];
        this.tvAddress = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 marks data and full rebind, so the first pass fills the card once data is a
            // ChatPreviewData.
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
        // 6 is the data variable id; other ids are refused with false.
        if (6 == variableId) {
            setData(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(Object data) {
        // Any object is accepted. A value that is not a ChatPreviewData leaves the views untouched
        // on the next bind rather than clearing them.
        this.mData = data;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public Object getData() {
        return mData;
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
            this.dirtyFlags = 0;
        }
        // The card shows the consultation's doctor, speciality, time and photo.
        if ((dirtyFlags & 0x3L) != 0 && mData instanceof valvatec.dobrodoc.pojo.ChatPreviewData) {
            // Both conditions must hold. A null mData fails instanceof, so the block is skipped.
            valvatec.dobrodoc.pojo.ChatPreviewData data = (valvatec.dobrodoc.pojo.ChatPreviewData) mData;
            fullName.setText(data.getFullName());
            profession.setText(data.getProfession());
            // date: @{DateUtilsKt.getDateWitPattern(data.date, "dd.MM.yyyy HH:mm")}; a date in another form
            // shows as it came (as the date adapters of BindingAdapters leave it).
            String when = data.getDate();
            try {
                // If this call throws, the assignment never happens and the exception is dropped,
                // leaving the unformatted string in when.
                when = DateUtilsKt.getDateWitPattern(when, "dd.MM.yyyy HH:mm");
            } catch (Exception e) {
            }
            date.setText(when);
            // The doctor's photo, and a hospital visit's clinic address (none for the other kinds).
            BindingAdapters.loadAvatar(shadowImageView, data.getIcon());
            // A null address sets null text, and the next line hides the view in that case.
            tvAddress.setText(data.getAddressText());
            // Null and empty both give GONE, so the row takes no space. Example: "" gives GONE,
            // while any non-empty text gives VISIBLE.
            tvAddress.setVisibility(data.getAddressText() == null || data.getAddressText().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
