/*
 * Binds the symptom search screen. The title bar comes from an included layout with its own
 * binding, and three LiveData values of the view model drive the search text and two visibilities.
 * Observed objects sit in local field slots 0 to 3, and onFieldChange turns a change in a slot
 * into a dirty bit. executeBindings refreshes only the views whose bits are set and re-registers
 * the current LiveData in the matching slot. Typing, the clear icon and every binding reach the
 * view model only when it is a SymptomSearchPresenter.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/search_troubles_activity.xml: holds the views that SearchTroublesActivity reads and the variables it sets.
 */
public class SearchTroublesBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final TitleWithBackArrowBinding title;
    public final EditText searchEditText;
    public final RecyclerView specialitiesList;
    public final RecyclerView symptomsList;
    public final TextView tvNothingFound;
    public final ImageView ivClear;

    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 include title, 0x4 full rebind, 0x8 viewModel.searchText, 0x10 viewModel.symptomsVisible,
     * 0x20 viewModel.disturbNotFound.
     */
    public long dirtyFlags = -1L;

    static {
        // The size 7 matches the count given to mapBindings; the include puts
        // title_with_back_arrow at slot 1 inside the root at slot 0.
        includes = new ViewDataBinding.IncludedLayouts(7);
        includes.setIncludes(0, new String[] {"title_with_back_arrow"}, new int[] {1}, new int[] {R.layout.title_with_back_arrow});
        viewIdMap = new SparseIntArray();
        // Slots 2 to 6 follow the include at slot 1.
        viewIdMap.put(R.id.search_edit_text, 2);
        viewIdMap.put(R.id.specialities_list, 3);
        viewIdMap.put(R.id.symptoms_list, 4);
        viewIdMap.put(R.id.tv_nothing_found, 5);
        viewIdMap.put(R.id.iv_clear, 6);
    }

    public SearchTroublesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }

    private SearchTroublesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: onFieldChange treats slot 0 as the included title and slots 1 to 3 as
        // searchText, symptomsVisible and disturbNotFound.
        super(bindingComponent, root, 4);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TitleWithBackArrowBinding) bindings[1];
        // Marks the title as nested in this binding, so its rebind requests run through this
        // binding's pass.
        setContainedBinding(this.title);
        this.searchEditText = (EditText) bindings[2];
        this.specialitiesList = (RecyclerView) bindings[3];
        this.symptomsList = (RecyclerView) bindings[4];
        this.tvNothingFound = (TextView) bindings[5];
        this.ivClear = (ImageView) bindings[6];
        // The clear icon runs viewModel.clearSearch(): empty query, no specialities, the frequent symptoms again.
        this.ivClear.setOnClickListener(v -> {
            if (mViewModel instanceof SymptomSearchPresenter) {
                ((SymptomSearchPresenter) mViewModel).clearSearch();
            }
        });
        // Two-way binding of the search field to viewModel.searchText: typing stores the text here, executeBindings shows the
        // text set on the view model.
        this.searchEditText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Trace: typing "ab" stores "ab" in searchText, slot 1 reports the change, bit 0x8
                // is set, and executeBindings writes "ab" back, which the adapter skips.
                if (mViewModel instanceof SymptomSearchPresenter) {
                    ((SymptomSearchPresenter) mViewModel).getSearchText().setValue(s.toString());
                }
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x7 covers viewModel 0x1, title 0x2 and full rebind 0x4; the LiveData bits are not
            // needed because each block in executeBindings also tests 0x1 and 0x4.
            dirtyFlags = 0x7L;
        }
        // The included title gets its own full rebind as well.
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
        // Work is pending if this binding or the included title has dirty bits.
        return title.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title gets the same owner so that its own LiveData is observed over the same
        // lifecycle.
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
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
                // viewModel.searchText changed.
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            case 2:
                // viewModel.symptomsVisible changed.
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            case 3:
                // viewModel.disturbNotFound changed.
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0xd is viewModel 0x1, full rebind 0x4 and searchText 0x8; a change to symptomsVisible
        // alone (0x10) skips this block.
        if ((dirtyFlags & 0xdL) != 0) {
            MutableLiveData<String> searchText = mViewModel instanceof SymptomSearchPresenter ? ((SymptomSearchPresenter) mViewModel).getSearchText() : null;
            // Moves observation in slot 1 to the current view model's LiveData, or drops it when
            // there is none, so a replaced view model's old text no longer triggers rebinds.
            updateLiveDataRegistration(1, searchText);
            // The adapter leaves the field alone when it already shows the text (the text typed).
            TextViewBindingAdapter.setText(searchEditText, searchText != null ? searchText.getValue() : null);
        }
        // 0x15 adds symptomsVisible 0x10 to the viewModel and full-rebind bits.
        if ((dirtyFlags & 0x15L) != 0) {
            MutableLiveData<Boolean> symptomsVisible = mViewModel instanceof SymptomSearchPresenter ? ((SymptomSearchPresenter) mViewModel).getSymptomsVisible() : null;
            updateLiveDataRegistration(2, symptomsVisible);
            // safeUnbox gives false for null, so the frequent symptoms show only while symptomsVisible holds.
            symptomsList.setVisibility(safeUnbox(symptomsVisible != null ? symptomsVisible.getValue() : null) ? View.VISIBLE : View.GONE);
        }
        // 0x25 adds disturbNotFound 0x20 to the viewModel and full-rebind bits; with a null value
        // or no view model the message stays hidden.
        if ((dirtyFlags & 0x25L) != 0) {
            MutableLiveData<Boolean> disturbNotFound = mViewModel instanceof SymptomSearchPresenter ? ((SymptomSearchPresenter) mViewModel).getDisturbNotFound() : null;
            updateLiveDataRegistration(3, disturbNotFound);
            tvNothingFound.setVisibility(safeUnbox(disturbNotFound != null ? disturbNotFound.getValue() : null) ? View.VISIBLE : View.GONE);
        }
        // The title's pending bindings run in this same pass, after this binding's own views.
        executeBindingsOn(title);
    }
}
