package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

/**
 * Two-way search text with a clear button, a not-found icon driven by emptyState, and an included
 * title bar.
 */
public class AddressSearchBinding extends AddressSearchBindingBase implements ClickListener.OnClickListener {

    public static final ViewDataBinding.IncludedLayouts includes;

    public static final SparseIntArray viewIdMap;

    public final ConstraintLayout rootLayout;

    /**
     * Bits: 0x1 searchText, 0x2 titleBinding, 0x4 emptyState, 0x8 view model, 0x10 full rebind.
     * Starting at -1 makes the first pass bind everything.
     */
    public long dirtyFlags = -1L;

    public final View.OnClickListener clickListener;

    static {
        // Twelve slots. The title layout is included under the root at index 4.
        includes = new ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(0
            , new String[] {"title_with_back_arrow"}
            , new int[] {4}
            , new int[] {R.layout.title_with_back_arrow});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_med_card, 5);
        viewIdMap.put(R.id.tv_steps, 6);
        viewIdMap.put(R.id.cv_search, 7);
        viewIdMap.put(R.id.iv_search, 8);
        viewIdMap.put(R.id.rv_address, 9);
        viewIdMap.put(R.id.iv_not_found, 10);
        viewIdMap.put(R.id.tv_not_found, 11);
    }

    public AddressSearchBinding(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIdMap));
    }

    public AddressSearchBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields, matching ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (CardView) bindings[7]
            , (EditText) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[10]
            , (ImageView) bindings[8]
            , (ConstraintLayout) bindings[3]
            , (RecyclerView) bindings[9]
            , (TitleWithBackArrowBinding) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[11]
            , (TextView) bindings[6]
            );
        this.searchEdit.setTag(null);
        this.clearButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.notFoundIcon.setTag(null);
        // Attaches the included title binding to this one.
        setContainedBinding(this.titleBinding);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending bindings in the included title also count as pending here.
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 16 is 0x10, the full-rebind bit. The included binding is invalidated as well.
            dirtyFlags = 16L;
        }
        this.titleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleSource lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its LiveData observers follow the same
        // lifecycle.
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchText((MutableLiveValue<String>) object, fieldId);
            case 1 :
                return onChangeTitleBinding((TitleWithBackArrowBinding) object, fieldId);
            case 2 :
                return onChangeObservableLoading((MutableLiveValue<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeSearchText(MutableLiveValue<String> SearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitleBinding(TitleWithBackArrowBinding TitleBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeObservableLoading(MutableLiveValue<Boolean> ObservableLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (32 == variableId) {
            setViewModel((ClinicAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(ClinicAddressViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // With no view model, the click does nothing.
        ClinicAddressViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.clearSearch();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ClinicAddressViewModel viewModel = this.viewModel;
        ClinicAddressViewModel titleViewModel;
        String viewModelGetSearchTextGetValue;
        int viewModelEmptyStateVisibility;
        int viewModelGetSearchTextJavaLangStringViewGONEViewVISIBLE;

        // 0x1d is searchText, emptyState, view model and full rebind together.
        if ((dirtyFlags & 0x1dL) != 0) {
                // The title gets the view model only when the view model bit or the full-rebind
                // bit is set. Otherwise null, which is not applied below.
                titleViewModel = (dirtyFlags & 0x18L) != 0 && viewModel != null ? viewModel : null;

                // 0x19 is searchText, view model and full rebind together.
                long searchTextFlags = dirtyFlags & 0x19L;
                if (searchTextFlags != 0) {
                        LiveData viewModelGetSearchText;
                        if (viewModel != null) {
                            // read viewModel.searchText
                            viewModelGetSearchText = viewModel.getSearchText();
                        } else {
                            viewModelGetSearchText = null;
                        }
                    // Slot 0 follows the current searchText LiveData. Null stops observing.
                    updateLiveDataRegistration(0, viewModelGetSearchText);

                        if (viewModelGetSearchText != null) {
                            // read viewModel.searchText.getValue()
                            viewModelGetSearchTextGetValue = (String) viewModelGetSearchText.getValue();
                        } else {
                            viewModelGetSearchTextGetValue = null;
                        }

                        boolean viewModelGetSearchTextGetValueJavaLangStringEquals;
                        if (viewModelGetSearchTextGetValue != null) {
                            // read viewModel.searchText.getValue().equals("")
                            viewModelGetSearchTextGetValueJavaLangStringEquals = viewModelGetSearchTextGetValue.equals("");
                        } else {
                            // Null text counts as non-empty. "" hides the clear button, while "a"
                            // or null shows it.
                            viewModelGetSearchTextGetValueJavaLangStringEquals = false;
                        }
                    if (searchTextFlags != 0) {
                        // These branch bits are not tested again in this method.
                        dirtyFlags |= viewModelGetSearchTextGetValueJavaLangStringEquals ? 0x40L : 0x20L;
                    }
                        // read viewModel.searchText.getValue().equals("") ? View.GONE : View.VISIBLE
                        viewModelGetSearchTextJavaLangStringViewGONEViewVISIBLE = (viewModelGetSearchTextGetValueJavaLangStringEquals) ? (View.GONE) : (View.VISIBLE);
                } else {
                    viewModelGetSearchTextJavaLangStringViewGONEViewVISIBLE = 0;
                    viewModelGetSearchTextGetValue = null;
                }

                // 0x1c is emptyState, view model and full rebind together.
                long emptyStateFlags = dirtyFlags & 0x1cL;
                if (emptyStateFlags != 0) {
                        LiveData viewModelEmptyState;
                        if (viewModel != null) {
                            // read viewModel.emptyState
                            viewModelEmptyState = viewModel.getEmptyState();
                        } else {
                            viewModelEmptyState = null;
                        }
                    // Slot 2 is reported through onChangeObservableLoading, which sets 0x4.
                    updateLiveDataRegistration(2, viewModelEmptyState);

                        boolean viewModelEmptyStateGetValue = ViewDataBinding.safeUnbox(viewModelEmptyState != null ? (Boolean) viewModelEmptyState.getValue() : null);
                    if (emptyStateFlags != 0) {
                        dirtyFlags |= viewModelEmptyStateGetValue ? 0x100L : 0x80L;
                    }
                    // A null LiveData or value unboxes to false, which hides the not-found icon.
                    viewModelEmptyStateVisibility = viewModelEmptyStateGetValue ? View.VISIBLE : View.GONE;
                } else {
                    viewModelEmptyStateVisibility = 0;
                }
        } else {
            titleViewModel = null;
            viewModelGetSearchTextGetValue = null;
            viewModelEmptyStateVisibility = 0;
            viewModelGetSearchTextJavaLangStringViewGONEViewVISIBLE = 0;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewAdapter.setText(this.searchEdit, viewModelGetSearchTextGetValue);
            this.clearButton.setVisibility(viewModelGetSearchTextJavaLangStringViewGONEViewVISIBLE);
        }
        // The text watcher and click listener are attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewAdapter.setTextWatcher(this.searchEdit, null, null, null, textWatcher);
            this.clearButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.notFoundIcon.setVisibility(viewModelEmptyStateVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.titleBinding.setViewModel(titleViewModel);
        }
        // The included binding is executed on every pass, whatever flags are set.
        ViewDataBinding.executeBindingsOn(titleBinding);
    }
    // Writes the edited text back into the view model's search text.
    public InverseListener textWatcher = new InverseListener() {
        @Override
        public void onChange() {
            String searchTextValue = TextViewAdapter.getTextString(AddressSearchBinding.this.searchEdit);
            // read viewModel
            ClinicAddressViewModel viewModel = AddressSearchBinding.this.viewModel;

            // When the view model or its searchText is null, edits are not stored.
            if (viewModel != null) {
                    // read viewModel.searchText
                    MutableLiveValue<String> viewModelSearchText = viewModel.getSearchText();

                    if (viewModelSearchText != null) {
                        viewModelSearchText.setValue(searchTextValue);
                    }
            }
        }
    };
}
