/*
 * Shows one onboarding page: tvText is filled from the item's text when the item is an
 * OnBoardingResponse. Two variables can be set, item (id 48, bit 0x1) and viewModel (id 32, bit
 * 0x2). Each setter stores its value, marks its bit, notifies and then requests a rebind.
 * executeBindings clears all the flags and then reads mItem whichever bit was set, so every pass
 * refreshes the text. The view model is only kept for getViewModel.
 */
package valvatec.dobrodoc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/on_boarding_fragment.xml: holds the views that OnBoardingAdapter reads and the variables it sets.
 */
public class OnBoardingFragmentBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * The two ids take slots 1 and 2 after the root in slot 0, giving the size of 3.
     */
    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final ImageView w;
    public final TextView tvText;

    protected Object mItem;
    /**
     * Like mItem, held as Object with no type check when it is set.
     */
    protected Object mViewModel;

    /**
     * Bits: 0x1 item, 0x2 viewModel, 0x4 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.w, 1);
        viewIdMap.put(R.id.tv_text, 2);
    }

    public OnBoardingFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private OnBoardingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.w = (ImageView) bindings[1];
        this.tvText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x7 sets the item, viewModel and full-rebind bits, binary 111.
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
        // 48 selects item and 32 selects viewModel. Any other id returns false.
        if (48 == variableId) {
            setItem(variable);
        } else if (32 == variableId) {
            setViewModel(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(Object item) {
        this.mItem = item;
        synchronized(this) {
            // Bit 0x1 is set before the notification and rebind request, so the pass that follows
            // sees it.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public Object getItem() {
        return mItem;
    }

    public void setViewModel(Object viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Uses bit 0x2, apart from the item's 0x1, so the two changes are tracked separately.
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
        // Neither variable is observed, so changes inside them never trigger a pass by themselves.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and zeroed under the lock; the copy is not used to choose what
            // to bind.
            this.dirtyFlags = 0;
        }
        // The page's text: item.text.
        if (mItem instanceof com.pelsaza.apimodule.pojo.OnBoardingResponse) {
            tvText.setText(((com.pelsaza.apimodule.pojo.OnBoardingResponse) mItem).getText());
        }
    }
}
