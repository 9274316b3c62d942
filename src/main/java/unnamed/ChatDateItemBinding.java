/*
 * Holds the day-label row's views and its single date variable, and keeps the label in step with
 * that variable. Callers set the date through setVariable or setDate, and each marks a dirty bit
 * and asks for a rebind. executeBindings later takes and clears the bits under the lock and writes
 * the text. The dirty bits are the only state shared between the setters and the binding pass, so
 * every read or write of them is synchronized.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/chat_date_item.xml: holds the views that ChatAdapter reads and the variables it sets.
 */
public class ChatDateItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final TextView tvDate;

    protected Object mDate;

    /**
     * Bits: 0x1 date, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        // Index 1 in the bindings array that mapBindings fills; index 0 is the root.
        viewIdMap.put(R.id.tv_date, 1);
    }

    public ChatDateItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    private ChatDateItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        this.tvDate = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets both bits at once, so the next pass writes the label even if no date was ever
            // set.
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
        // Only id 39 is accepted; any other id returns false, so the caller knows the variable is
        // not in this layout.
        if (39 == variableId) {
            setDate(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDate(Object date) {
        this.mDate = date;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    public Object getDate() {
        return mDate;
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
            // Zeroing inside the lock means a setDate arriving mid-pass leaves its bit for the
            // next pass.
            this.dirtyFlags = 0;
        }
        // tv_date: the day label of the messages below it.
        if ((dirtyFlags & 0x3L) != 0) tvDate.setText(mDate == null ? null : mDate.toString());
    }
}
