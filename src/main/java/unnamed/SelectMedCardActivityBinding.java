/*
 * Binds the medical card picker screen. The constructor maps the root and three views by slot,
 * wires the close icon to the view model and marks every dirty bit. Setting the viewModel variable
 * stores it, sets bit 0x1 and schedules a rebind, and executeBindings only clears the bits.
 * Because the click handler reads mViewModel only when the icon is pressed, a view model set after
 * construction still receives the click.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/select_med_card_activity.xml.: the title and the list of cards that SelectMedCardActivity fills, and the viewModel variable (id 32).
 */
public class SelectMedCardActivityBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final TextView titleView;
    public final RecyclerView rvMedCard;
    public final ImageView ivClose;

    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        // Slot 0 is the root, so these views take slots 1 to 3 and mapBindings is given a count of
        // 4.
        viewIdMap.put(R.id.title_view, 1);
        viewIdMap.put(R.id.rv_med_card, 2);
        viewIdMap.put(R.id.iv_close, 3);
    }

    public SelectMedCardActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private SelectMedCardActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is observed and onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.rvMedCard = (RecyclerView) bindings[2];
        this.ivClose = (ImageView) bindings[3];
        // The close icon runs viewModel.closeScreen().
        this.ivClose.setOnClickListener(v -> {
            // A click before a MedCardsViewModel is set, or with a view model of another type,
            // does nothing.
            if (mViewModel instanceof MedCardsViewModel) {
                ((MedCardsViewModel) mViewModel).closeScreen();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 is the viewModel bit 0x1 plus the full-rebind bit 0x2.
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
        // 32 is this layout's id for viewModel; any other id returns false to tell the caller the
        // variable is not declared here.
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
        // Listeners on this binding learn that viewModel changed, then requestRebind schedules
        // executeBindings.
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
            // Taking and resetting the bits under the lock keeps a bit set later by another thread
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // No view takes its value from a variable; clearing the flags is all there is to do.
    }
}
