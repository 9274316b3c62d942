/*
 * Binds one history entry: the layout declares a variable, data (id 6), and tv_text shows the
 * entry's title and text on two lines. setData stores the value, raises bit 0x1 and requests a
 * rebind. The library then calls executeBindings, which reads the flags under the lock, clears
 * them and rewrites tvText. container is only mapped here, never written.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;
import valvatec.dobrodoc.pojo.HistoryData;

/**
 * Binding of layout/item_history_text.xml: holds the views that HistoryAdapter reads and the variables it sets.
 */
public class ItemHistoryTextBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final FrameLayout container;
    public final TextView tvText;

    protected Object mData;

    /**
     * Bits: 0x1 data, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        // container and tv_text fill slots 1 and 2; slot 0 is the root.
        viewIdMap.put(R.id.container, 1);
        viewIdMap.put(R.id.tv_text, 2);
    }

    public ItemHistoryTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private ItemHistoryTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container = (FrameLayout) bindings[1];
        this.tvText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 includes bit 0x1, so a full rebind also rewrites tvText.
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
        if (6 == variableId) {
            setData(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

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
        long dirtyFlags;
        // Flags are copied and zeroed under the lock, so a setData that arrives during this pass
        // raises a fresh bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // tv_text: android:text="@{data.title + '\n' + data.text}".
        if ((dirtyFlags & 0x1L) != 0) {
            // Anything other than a HistoryData, including null, clears the text instead of
            // failing on a cast. For example, a title of "Visit" and a text of "Done" show as
            // "Visit" with "Done" on the next line.
            HistoryData data = mData instanceof HistoryData ? (HistoryData) mData : null;
            tvText.setText(data == null ? null : data.getTitle() + "\n" + data.getText());
        }
    }
}
