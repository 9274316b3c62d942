/*
 * Binds one lab-order row: setItem stores the item (variable id 48), raises bit 0x1 and requests a
 * rebind, and executeBindings fills tvTitle and tvDate from an AssayInfoData. btDownload and
 * ivArrow are only mapped here; this class sets no text or listener on them.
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
 * Binding of layout/item_my_assay.xml: holds the views that AssayInfoAdapter reads and the variables it sets.
 */
public class ItemMyAssayBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final Button btDownload;
    public final ImageView ivArrow;
    public final TextView tvTitle;
    public final TextView tvDate;

    protected Object mItem;

    /**
     * Bits: 0x1 item, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.bt_download, 1);
        viewIdMap.put(R.id.iv_arrow, 2);
        viewIdMap.put(R.id.tv_title, 3);
        // The four ids fill slots 1 to 4, matching the array size of 5 passed to mapBindings.
        viewIdMap.put(R.id.tv_date, 4);
    }

    public ItemMyAssayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private ItemMyAssayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: the title and date are read once per pass, not observed.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btDownload = (Button) bindings[1];
        this.ivArrow = (ImageView) bindings[2];
        this.tvTitle = (TextView) bindings[3];
        this.tvDate = (TextView) bindings[4];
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
        // Only id 48 is accepted; setVariable returns false for anything else.
        if (48 == variableId) {
            setItem(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(Object item) {
        this.mItem = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged lets listeners on this binding learn of the new item before the
        // rebind runs.
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public Object getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed local fields, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The row shows the lab tests' names and the order's date (as "dd.MM.yyyy HH:mm", else as it came).
        if ((dirtyFlags & 0x3L) != 0 && mItem instanceof valvatec.dobrodoc.pojo.AssayInfoData) {
            // If mItem is null or of any other type, the whole block is skipped, so tvTitle and
            // tvDate keep the text of the previous item.
            valvatec.dobrodoc.pojo.AssayInfoData item = (valvatec.dobrodoc.pojo.AssayInfoData) mItem;
            tvTitle.setText(item.getTitle());
            // when is replaced only if getDateWitPattern returns normally; the empty catch means a
            // throw leaves the value from getDate for tvDate.
            String when = item.getDate();
            try {
                when = DateUtilsKt.getDateWitPattern(when, "dd.MM.yyyy HH:mm");
            } catch (Exception e) {
            }
            tvDate.setText(when);
        }
    }
}
