/*
 * Binds a finished-consultation notification row. The root LinearLayout and the FrameLayout
 * container are kept from the inflated view, and the data variable holds the notification. setData
 * and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings clears the bits
 * and then, when data is a NotificationChatData, looks up the title, text, date and photo views by
 * id on that pass and fills them.
 */
package unnamed;

import android.widget.TextView;
import valvatec.dobrodoc.pojo.NotificationChatData;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/item_consultation_complete.xml: holds the views that NotificationChatAdapter reads and the variables it sets.
 */
public class ItemConsultationCompleteBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Only container gets a slot (1). The text and image views are not mapped and are found by id
     * on every bind.
     */
    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final FrameLayout container;

    protected Object mData;

    /**
     * Bits: 0x1 data, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.container, 1);
    }

    public ItemConsultationCompleteBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots are mapped: the root and container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    private ItemConsultationCompleteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container = (FrameLayout) bindings[1];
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
        // Id 6 is the one variable this binding takes; other ids return false.
        if (6 == variableId) {
            setData(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * No type check happens here. A value that is not a NotificationChatData leaves the views as
     * they were when binding runs.
     */
    public void setData(Object data) {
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
        // The flags are cleared but not consulted afterwards, so the views are rewritten on every
        // pass while data holds a notification, whether the pass came from setData or from
        // invalidateAll.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The row shows the notification's title, doctor and specialty, date and the doctor's photo.
        if (mData instanceof NotificationChatData) {
            // The second text line joins name and specialty. A full name X with specialty Y gives
            // "X, Y", and an empty specialty gives just "X".
            NotificationChatData item = (NotificationChatData) mData;
            ((TextView) getRoot().findViewById(R.id.tvTitle)).setText(item.getTitle());
            ((TextView) getRoot().findViewById(R.id.tvText)).setText(
                    item.getSpec().isEmpty() ? item.getFullName() : item.getFullName() + ", " + item.getSpec());
            ((TextView) getRoot().findViewById(R.id.tvDate)).setText(item.getDate());
            // The photo view and the icon value are handed to BindingAdapters.loadAvatar, which
            // does the loading.
            BindingAdapters.loadAvatar((android.widget.ImageView) getRoot().findViewById(R.id.iv_photo), item.getIcon());
        }
    }
}
