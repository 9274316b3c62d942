/*
 * Binds an AssaySelectionViewModel to a result-status screen. The isRefreshing LiveData controls
 * the progress bar's visibility, and the isEmpty LiveData sets whether the error button is
 * enabled. LiveData changes and setViewModel set dirty bits and request a rebind. executeBindings
 * updates only the views whose bits are set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import valvatec.dobrodoc.R;
import valvatec.dobrodoc.utils.view.ToolbarView;

public class ResultStatusBinding extends ResultStatusBindingBase  {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 is refreshing, 0x2 is isEmpty, 0x4 is the view model and 0x8 is a full refresh. The
     * initial -1 sets all of them.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 3);
        viewIdMap.put(R.id.bg, 4);
        viewIdMap.put(R.id.imageView, 5);
        viewIdMap.put(R.id.iv_icon, 6);
        viewIdMap.put(R.id.iv_checked, 7);
        viewIdMap.put(R.id.tv_success, 8);
    }

    public ResultStatusBinding(DataBindingComponent bindingComponent, View root) {
        // 9 slots cover the highest index the constructor reads, which is 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }

    public ResultStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable fields: local id 0 for isRefreshing and 1 for isEmpty.
        super(bindingComponent, root, 2
            , (ImageView) bindings[4]
            , (Button) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (ImageView) bindings[6]
            , (ProgressBar) bindings[1]
            , (ToolbarView) bindings[3]
            , (TextView) bindings[8]
            );
        this.btError.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in both the 0xd and 0xe masks, so a full refresh rebinds the progress bar and
            // the button.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 match the updateLiveDataRegistration calls in executeBindings. Other ids
        // return false, meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeObservableVisible((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeObservableAvailable((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeObservableVisible(MutableLiveData<Boolean> ObservableVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeObservableAvailable(MutableLiveData<Boolean> ObservableAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 32 is the only variable id accepted. Other ids return false.
        if (32 == variableId) {
            setViewModel((AssaySelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(AssaySelectionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both the 0xd and 0xe masks, so a new view model re-reads both LiveData
            // values.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Bits are copied and reset in one locked step, so changes made during the pass
            // schedule another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AssaySelectionViewModel viewModel = this.viewModel;
        boolean buttonEnabled = false;
        int progressVisibility;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd combines refreshing (0x1), view model (0x4) and full refresh (0x8).
            long refreshingFlags = dirtyFlags & 0xdL;
            if (refreshingFlags != 0) {
                LiveData viewModelIsRefreshing;
                if (viewModel != null) {
                    // read viewModel.isRefreshing
                    viewModelIsRefreshing = viewModel.isRefreshing();
                } else {
                    viewModelIsRefreshing = null;
                }
                // Observes the current isRefreshing LiveData under local id 0, replacing whatever
                // was observed before.
                updateLiveDataRegistration(0, viewModelIsRefreshing);
                // A missing LiveData or a null value unboxes to false, which hides the progress
                // bar with GONE.
                boolean refreshing = ViewDataBinding.safeUnbox(viewModelIsRefreshing != null ? (Boolean) viewModelIsRefreshing.getValue() : null);
                if (refreshingFlags != 0) {
                    dirtyFlags |= refreshing ? 0x20L : 0x10L;
                }
                if (!refreshing) {
                    progressVisibility = View.GONE;
                } else {
                    progressVisibility = View.VISIBLE;
                }
            } else {
                progressVisibility = 0;
            }
            // 0xe combines isEmpty (0x2), view model (0x4) and full refresh (0x8).
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData viewModelIsEmpty;
                if (viewModel != null) {
                    // read viewModel.isEmpty
                    viewModelIsEmpty = viewModel.isEmpty();
                } else {
                    viewModelIsEmpty = null;
                }
                updateLiveDataRegistration(1, viewModelIsEmpty);
                // The button's enabled state equals the isEmpty value. Null unboxes to false, so
                // the button is disabled.
                buttonEnabled = ViewDataBinding.safeUnbox(viewModelIsEmpty != null ? (Boolean) viewModelIsEmpty.getValue() : null);
            }
        } else {
            progressVisibility = 0;
        }
        // The button is updated only when its own bits are set, so a refreshing change alone
        // leaves it untouched.
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.setButtonEnabled(this.btError, buttonEnabled);
        }
        // The progress bar is updated only when its own bits are set, so an isEmpty change alone
        // leaves it untouched.
        if ((dirtyFlags & 0xdL) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
    }
}
