/*
 * Connects the assay screen layout to its view model. The constructor pulls five views out of the
 * inflated tree, one of them a nested title binding, and later changes are recorded as bits in
 * dirtyFlags. Setting the view model, or a change in its hasSelection LiveData, sets a bit and
 * asks for a rebind. executeBindings then reads and clears the bits under the lock, updates only
 * the parts of bt_next those bits cover, and then rebinds the title.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/assay_activity.xml: holds the views that AssayActivity reads and the variables it sets.
 */
public class AssayActivityBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final TitleWithBackArrowBinding title;
    public final Button btNext;
    public final Button btSkip;
    public final FrameLayout holder;

    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 include title, 0x4 full rebind, 0x8 viewModel.hasSelection.
     */
    public long dirtyFlags = -1L;

    static {
        includes = new ViewDataBinding.IncludedLayouts(5);
        // The root at index 0 includes title_with_back_arrow, which is mapped into slot 1 of the
        // bindings array.
        includes.setIncludes(0, new String[] {"title_with_back_arrow"}, new int[] {1}, new int[] {R.layout.title_with_back_arrow});
        viewIdMap = new SparseIntArray();
        // Each value is an index into the bindings array (bt_next 2, bt_skip 3, holder 4),
        // matching the casts in the private constructor.
        viewIdMap.put(R.id.bt_next, 2);
        viewIdMap.put(R.id.bt_skip, 3);
        viewIdMap.put(R.id.holder, 4);
    }

    public AssayActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private AssayActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: 0 for the title binding and 1 for the
        // hasSelection LiveData, as in onFieldChange's cases.
        super(bindingComponent, root, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TitleWithBackArrowBinding) bindings[1];
        setContainedBinding(this.title);
        this.btNext = (Button) bindings[2];
        this.btSkip = (Button) bindings[3];
        this.holder = (FrameLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0xf sets all four bits, so the next executeBindings rebuilds the listener and
            // enabled state as if the view model had just been set.
            dirtyFlags = 0xfL;
        }
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending bindings exist while either this binding's bits or the included title still need
        // binding.
        return title.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included title gets the same owner, so its LiveData observers follow the same
        // lifecycle.
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 32 is the id that setViewModel reports; any other id is refused with false.
        if (32 == variableId) {
            setViewModel(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Accepts any object; executeBindings uses it only when it is an AssayBookingPresenter and
     * otherwise treats it as null.
     */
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
        switch (localFieldId) {
            case 0:
                // Any change inside the included binding (fieldId 0 is "all") marks it for rebinding.
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 1:
                // viewModel.hasSelection changed: the next button's enabled state follows it.
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Because the bits are cleared under the lock, a change flagged while binding runs
            // sets fresh bits and gets its own pass.
            this.dirtyFlags = 0;
        }
        // android:onClick="@{() -> viewModel.goNext()}" and android:enabled="@{viewModel.hasSelection}" on bt_next.
        AssayBookingPresenter viewModel = mViewModel instanceof AssayBookingPresenter ? (AssayBookingPresenter) mViewModel : null;
        if ((dirtyFlags & 0x1L) != 0) {
            // A null or non-presenter view model removes the click listener.
            btNext.setOnClickListener(viewModel == null ? null : v -> viewModel.goNext());
        }
        // 0x9 covers viewModel (0x1) and hasSelection (0x8), so either change re-reads the value,
        // and a new view model also moves observation to its own LiveData.
        if ((dirtyFlags & 0x9L) != 0) {
            MutableLiveData<Boolean> hasSelection = viewModel == null ? null : viewModel.getHasSelection();
            updateLiveDataRegistration(1, hasSelection);
            // safeUnbox turns a null value into false, so the button stays disabled when there is
            // no view model or before hasSelection is set.
            btNext.setEnabled(safeUnbox(hasSelection == null ? null : hasSelection.getValue()));
        }
        executeBindingsOn(title);
    }
}
