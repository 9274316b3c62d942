/*
 * Binds the back-arrow title bar that other screens include, which holds a container and a title
 * text. Each of the two setters stores its value, sets its own dirty bit and schedules a rebind,
 * and an including binding can reach them by id through setVariable. executeBindings writes the
 * title only when the title bit or the full-rebind bit is set; the view model is stored, but no
 * view reads it during the pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/title_with_back_arrow.xml: holds the views that AddressSearchBinding, the screens that include it (binding.title, binding.llTitle) read and the variables they set.
 */
public class TitleWithBackArrowBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final FrameLayout container;
    public final TextView tvTitle;

    protected String mTitle;
    protected Object mViewModel;

    /**
     * Bits: 0x1 title, 0x2 viewModel, 0x4 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.container, 1);
        viewIdMap.put(R.id.tv_title, 2);
    }

    public TitleWithBackArrowBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: root, container and tv_title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private TitleWithBackArrowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container = (FrameLayout) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x7 marks title, view model and full rebind, so the first pass after construction
            // writes the title.
            dirtyFlags = 0x7L;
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
        // Ids 52 and 32 route to setTitle and setViewModel; a value for 52 that is not a String
        // fails at the cast.
        if (52 == variableId) {
            setTitle((String) variable);
        } else if (32 == variableId) {
            setViewModel(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(String title) {
        this.mTitle = title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    public String getTitle() {
        return mTitle;
    }

    public void setViewModel(Object viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public Object getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and zeroing the flags together under the lock keeps a concurrent setter's
            // bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x5 is the title bit 0x1 plus the full-rebind bit 0x4. After only setViewModel the flags
        // hold 0x2, 0x2 & 0x5 is 0, and the text is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            tvTitle.setText(mTitle);
        }
    }
}
