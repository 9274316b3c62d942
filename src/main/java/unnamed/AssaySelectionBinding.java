package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

/**
 * Binding for the assay selection screen. Dirty bits: 1, 4, 8, 16 and 32 follow local fields 0, 2,
 * 3, 4 and 5. Bit 2 is the header, bit 64 the view model and bit 128 a full rebind.
 */
public class AssaySelectionBinding extends BaseBinding implements ClickHandler.ClickListener {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener backListener;
    public final View.OnClickListener clearListener;
    public final ConstraintLayout containerLayout;
    /**
     * The constructor's invalidateAll overwrites this with 128 before the first rebind.
     */
    public long dirtyFlags = -1L;
    // Pushes text typed into the search field back into the view model.
    public FieldBinder textWatcher = new FieldBinder() {
        @Override
        public void onChange() {
            String text = BindingAdapters.getTextString(searchInput);
            AssayViewModel viewModel = AssaySelectionBinding.this.viewModel;
            boolean isNotNull = viewModel != null;
            if (isNotNull) {
                MutableLiveData<String> searchText = viewModel.getSearchText();
                if (searchText != null) {
                    searchText.setValue(text);
                }
            }
        }
    };
    public final View.OnClickListener searchListener;
    static {
        // Sized to the 16 binding slots: the root (slot 0) includes the header layout, which lands
        // in slot 9.
        includes = new ViewDataBinding.IncludedLayouts(16);
        includes.setIncludes(0, new String[]{"item_assay_selection_header"}, new int[]{9}, new int[]{R.layout.item_assay_selection_header});
        sViewsWithIds = new SparseIntArray();
        // Slots 10 to 15 are views found by id only; their slot numbers must match the casts in
        // the constructor.
        sViewsWithIds.put(R.id.tv_steps, 10);
        sViewsWithIds.put(R.id.cv_search, 11);
        sViewsWithIds.put(R.id.iv_search, 12);
        sViewsWithIds.put(R.id.rv_assay, 13);
        sViewsWithIds.put(R.id.iv_not_found, 14);
        sViewsWithIds.put(R.id.tv_not_found, 15);
    }

    public AssaySelectionBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 16-entry array whose indices the next constructor casts by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, sViewsWithIds));
    }

    public AssaySelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed local fields, matching ids 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6, (CardView) bindings[11], (EditText) bindings[2], (ImageView) bindings[7], (ImageView) bindings[3], (ImageView) bindings[14], (ImageView) bindings[12], (HeaderBinding) bindings[9], (ConstraintLayout) bindings[8], (ProgressBar) bindings[5], (RecyclerView) bindings[13], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[15], (TextView) bindings[6], (TextView) bindings[10]);
        this.searchInput.setTag(null);
        this.clearButton.setTag(null);
        this.backButton.setTag(null);
        // Makes the header report its changes here as local field 1, handled by onChangeHeader.
        setContainedBinding(this.header);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.containerLayout = constraintLayout;
        this.containerLayout.setTag(null);
        this.emptyIcon.setTag(null);
        this.loadingBar.setTag(null);
        this.pageText_view.setTag(null);
        this.messageText.setTag(null);
        this.searchButton.setTag(null);
        setRootTag(root);
        // These source ids pick the branch taken in onClick.
        this.backListener = new ClickHandler(this, 1);
        this.searchListener = new ClickHandler(this, 2);
        this.clearListener = new ClickHandler(this, 3);
        // Starts with a full rebind so every branch of executeBindings runs once.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the updateLiveDataRegistration calls: 0 getLoading, 2 getFilterEnabled, 3
        // getSearchText, 4 getPageNumber, 5 getEmptyVisible. Id 1 is the header.
        switch (localFieldId) {
            case 0:
                return onChangeItems((MutableLiveData) object, fieldId);
            case 1:
                return onChangeHeader((HeaderBinding) object, fieldId);
            case 2:
                return onChangeChecked((MutableLiveData) object, fieldId);
            case 3:
                return onChangeSearchText((MutableLiveData) object, fieldId);
            case 4:
                return onChangeNotFoundText((MutableLiveData) object, fieldId);
            case 5:
                return onChangeLoading((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header is a nested binding and needs the same owner so its own LiveData is observed.
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 32 (the view model) is accepted; any other id returns false as
        // unhandled.
        if (32 == variableId) {
            setViewModel((AssayViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Each onChange method marks one dirty bit, but only for fieldId 0; other ids return false and
     * cause no rebind.
     */
    public final boolean onChangeHeader(HeaderBinding header2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLoading(MutableLiveData<Boolean> loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeItems(MutableLiveData<Boolean> items, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSearchText(MutableLiveData<String> searchText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeNotFoundText(MutableLiveData<String> notFoundText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeChecked(MutableLiveData<Boolean> checked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(AssayViewModel viewModel2) {
        this.viewModel = viewModel2;
        synchronized (this) {
            // Every mask tested in executeBindings (193, 196, 200, 208, 224) contains 64, so a new
            // view model refreshes all of them.
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        boolean isNotNull = false;
        // Source 1 calls clearSearch, sources 2 and 3 call clearAllSelections. With no view model
        // the click does nothing.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    AssayViewModel viewModel2 = this.viewModel;
                    isNotNull = viewModel2 != null;
                    if (isNotNull) {
                        viewModel2.clearAllSelections();
                    }
                }
            } else {
                AssayViewModel viewModel3 = this.viewModel;
                isNotNull = viewModel3 != null;
                if (isNotNull) {
                    viewModel3.clearAllSelections();
                }
            }
        } else {
            AssayViewModel viewModel4 = this.viewModel;
            isNotNull = viewModel4 != null;
            if (isNotNull) {
                viewModel4.clearSearch();
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are copied and zeroed under the lock, so a change arriving during this pass sets
        // fresh bits for another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AssayViewModel viewModel2 = this.viewModel;
        int visibility;
        MutableLiveData<Boolean> checked;
        String headerTitle;
        String headerActionText;
        String searchText;
        int clearVisibility;
        String pageText;
        int headerVisibility;
        int emptyVisibility;
        // 253 is every bit except 2, so a header-only change skips to executeBindingsOn.
        if ((dirtyFlags & 253) != 0) {
            // 193 = 128 | 64 | 1: a full rebind, a new view model or a change in field 0.
            if ((dirtyFlags & 193) != 0) {
                LiveData items = viewModel2 != null ? viewModel2.getLoading() : null;
                // Registered again on every pass so field 0 tracks the LiveData of the current
                // view model.
                updateLiveDataRegistration(0, items);
                // safeUnbox gives false for null, so a missing view model or value hides the
                // loading bar.
                boolean isLoading = ViewDataBinding.safeUnbox(items != null ? (Boolean) items.getValue() : null);
                if ((dirtyFlags & 193) != 0) {
                    dirtyFlags |= isLoading ? 524288 : 262144;
                }
                // 0 and 8 are View.VISIBLE and View.GONE.
                visibility = isLoading ? 0 : 8;
            } else {
                visibility = 0;
            }
            if ((dirtyFlags & 196) != 0) {
                checked = viewModel2 != null ? viewModel2.getFilterEnabled() : null;
                updateLiveDataRegistration(2, checked);
                boolean showMedicals = ViewDataBinding.safeUnbox(checked != null ? checked.getValue() : null);
                if ((dirtyFlags & 196) != 0) {
                    dirtyFlags |= showMedicals ? 2048 : 1024;
                    dirtyFlags |= showMedicals ? 8192 : 4096;
                }
                // When the filter is on the medicals strings are used; when it is off or null, the
                // assay strings.
                headerTitle = showMedicals
                        ? this.messageText.getResources().getString(R.string.what_medicals_needed)
                        : this.messageText.getResources().getString(R.string.what_assay_needed);
                headerActionText = showMedicals
                        ? this.searchInput.getResources().getString(R.string.find_medicals)
                        : this.searchInput.getResources().getString(R.string.find_assay);
            } else {
                headerActionText = null;
                headerTitle = null;
                checked = null;
            }
            if ((dirtyFlags & 200) != 0) {
                LiveData searchTextData = viewModel2 != null ? viewModel2.getSearchText() : null;
                updateLiveDataRegistration(3, searchTextData);
                searchText = searchTextData != null ? (String) searchTextData.getValue() : null;
                boolean noItem;
                // Only an empty string hides the clear button; a null value leaves it visible.
                if (searchText != null) {
                    noItem = searchText.equals("");
                } else {
                    noItem = false;
                }
                if ((dirtyFlags & 200) != 0) {
                    dirtyFlags |= noItem ? 32768 : 16384;
                }
                // The clear button is hidden while the search field is empty.
                clearVisibility = noItem ? 8 : 0;
            } else {
                searchText = null;
                clearVisibility = 0;
            }
            if ((dirtyFlags & 208) != 0) {
                LiveData pageNumber = viewModel2 != null ? viewModel2.getPageNumber() : null;
                updateLiveDataRegistration(4, pageNumber);
                // Page text comes from getPageNumber and is read as a String.
                pageText = pageNumber != null ? (String) pageNumber.getValue() : null;
            } else {
                pageText = null;
            }
            if ((dirtyFlags & 224) != 0) {
                LiveData emptyVisible = viewModel2 != null ? viewModel2.getEmptyVisible() : null;
                updateLiveDataRegistration(5, emptyVisible);
                boolean isEmpty = ViewDataBinding.safeUnbox(emptyVisible != null ? (Boolean) emptyVisible.getValue() : null);
                if ((dirtyFlags & 224) != 0) {
                    dirtyFlags |= isEmpty ? 512 : 256;
                    dirtyFlags |= isEmpty ? 131072 : 65536;
                }
                // The header and the empty icon are exclusive: the empty state hides the header
                // and shows the icon.
                headerVisibility = isEmpty ? 8 : 0;
                emptyVisibility = isEmpty ? 0 : 8;
            } else {
                emptyVisibility = 0;
                headerVisibility = 0;
            }
        } else {
            // Only bit 2 reaches here, and every write below is masked by other bits, so these
            // defaults are never applied.
            emptyVisibility = 0;
            visibility = 0;
            pageText = null;
            headerVisibility = 0;
            headerActionText = null;
            headerTitle = null;
            searchText = null;
            clearVisibility = 0;
            checked = null;
        }
        if ((dirtyFlags & 196) != 0) {
            this.searchInput.setHint(headerActionText);
            this.header.setFilterEnabled(checked);
            BindingAdapters.setText(this.messageText, headerTitle);
        }
        if ((dirtyFlags & 200) != 0) {
            BindingAdapters.setText(this.searchInput, searchText);
            this.clearButton.setVisibility(clearVisibility);
        }
        // Bit 128 is only set on a full rebind, so listeners are attached once.
        if ((dirtyFlags & 128) != 0) {
            // Typing writes into getSearchText, which sets bit 8 and sends the same text back
            // through setText.
            BindingAdapters.setTextWatcher(this.searchInput, null, null, null, this.textWatcher);
            this.backButton.setOnClickListener(this.clearListener);
            this.clearButton.setOnClickListener(this.backListener);
            this.searchButton.setOnClickListener(this.searchListener);
        }
        if ((dirtyFlags & 224) != 0) {
            this.header.getRoot().setVisibility(headerVisibility);
            this.emptyIcon.setVisibility(emptyVisibility);
        }
        if ((dirtyFlags & 193) != 0) {
            this.loadingBar.setVisibility(visibility);
        }
        if ((dirtyFlags & 208) != 0) {
            BindingAdapters.setText(this.pageText_view, pageText);
        }
        // Runs on every pass, even when none of this binding's own bits were dirty.
        ViewDataBinding.executeBindingsOn(this.header);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in either this binding or the nested header counts.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.header.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR'd: 128 alone matches every mask below.
            this.dirtyFlags = 128;
        }
        // The header is fully invalidated as well, so both rebind on the same pass.
        this.header.invalidateAll();
        requestRebind();
    }
}
