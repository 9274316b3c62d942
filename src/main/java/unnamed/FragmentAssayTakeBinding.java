/*
 * Binds the assay take layout: two cards, two icons and three text views, found by id into an
 * eight-slot array together with the root. Its one variable, the view model, arrives through
 * setVariable or setViewModel, which sets bit 0x1 and requests a rebind. executeBindings then
 * gives each card a click listener that calls showHome or showAway on the view model, as long as
 * it is an AssayTakePresenter. With no local field slots, nothing else sets a dirty bit.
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

/**
 * Binding of layout/assay_take_fragment.xml: holds the views that AssayTakeFragment reads and the variables it sets.
 */
public class FragmentAssayTakeBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final CardView atHome;
    public final CardView away;
    public final ImageView ivIcon;
    public final ImageView ivIcon2;
    public final TextView tvSteps;
    public final TextView tvText;
    public final TextView tvText2;

    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        // Slots 1 to 7 follow the order in which the views are declared; the root takes slot 0.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.at_home, 1);
        viewIdMap.put(R.id.away, 2);
        viewIdMap.put(R.id.iv_icon, 3);
        viewIdMap.put(R.id.iv_icon2, 4);
        viewIdMap.put(R.id.tv_steps, 5);
        viewIdMap.put(R.id.tv_text, 6);
        viewIdMap.put(R.id.tv_text2, 7);
    }

    public FragmentAssayTakeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }

    private FragmentAssayTakeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No LiveData or observable fields, so there are zero local slots.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.atHome = (CardView) bindings[1];
        this.away = (CardView) bindings[2];
        this.ivIcon = (ImageView) bindings[3];
        this.ivIcon2 = (ImageView) bindings[4];
        this.tvSteps = (TextView) bindings[5];
        this.tvText = (TextView) bindings[6];
        this.tvText2 = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 sets the view-model bit and the full-rebind bit, so the first pass sets the card
            // listeners.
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
        // Any id other than 32 is left unset and reported with false.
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
            // A new view model replaces the card listeners only at the next rebind.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // at_home: android:onClick="@{() -> viewModel.showHome()}"; away: android:onClick="@{() -> viewModel.showAway()}".
        AssayTakePresenter viewModel = mViewModel instanceof AssayTakePresenter ? (AssayTakePresenter) mViewModel : null;
        // True on the first pass (0x2 from invalidateAll) and after any setViewModel (0x1).
        if ((dirtyFlags & 0x3L) != 0) {
            // Without a presenter both listeners are set to null, so a tap on either card runs
            // nothing. Each lambda captures the presenter of this pass.
            atHome.setOnClickListener(viewModel == null ? null : v -> viewModel.showHome());
            away.setOnClickListener(viewModel == null ? null : v -> viewModel.showAway());
        }
    }
}
