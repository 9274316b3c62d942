/*
 * Connects the doctor search layout to a view model, and through it to two LiveData values:
 * searchText, bound both ways to the search field, and isLoading, which shows or hides the
 * not-found text. setViewModel sets the view-model bit, and changes of the observed LiveData
 * arrive in onFieldChange and set their own bits. executeBindings re-registers the LiveData and
 * redraws only the parts whose bits are set. The included title binding is invalidated, given the
 * lifecycle owner and run along with this one.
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
 * Binding of layout/doctor_list_select_fragment.xml: holds the views that DoctorSelectFragment reads and the variables it sets.
 */
public class DoctorSelectBinding extends ViewDataBinding {

    /**
     * The title_with_back_arrow include takes slot 1 of the six mapped slots.
     */
    public static final ViewDataBinding.IncludedLayouts includes;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final TitleWithBackArrowBinding title;
    public final RecyclerView recyclerView;
    public final EditText searchEdit;
    public final TextView tvNotFound;
    public final ImageView ivClear;

    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 include title, 0x4 full rebind, 0x8 viewModel.searchText, 0x10 viewModel.isLoading.
     */
    public long dirtyFlags = -1L;

    static {
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0, new String[] {"title_with_back_arrow"}, new int[] {1}, new int[] {R.layout.title_with_back_arrow});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.recycler_view, 2);
        viewIdMap.put(R.id.search_edit, 3);
        viewIdMap.put(R.id.tv_not_found, 4);
        viewIdMap.put(R.id.iv_clear, 5);
    }

    public DoctorSelectBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }

    private DoctorSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed fields: the title binding (local id 0), searchText (1) and isLoading (2).
        super(bindingComponent, root, 3);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TitleWithBackArrowBinding) bindings[1];
        setContainedBinding(this.title);
        this.recyclerView = (RecyclerView) bindings[2];
        this.searchEdit = (EditText) bindings[3];
        this.tvNotFound = (TextView) bindings[4];
        this.ivClear = (ImageView) bindings[5];
        // Two-way binding of the search field to viewModel.searchText, which loadDoctors sends as the doctor's name.
        this.searchEdit.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Each edit is written back to searchText. With no DoctorsSearchViewModel set, the
                // typed text stays only in the field.
                if (mViewModel instanceof DoctorsSearchViewModel) {
                    ((DoctorsSearchViewModel) mViewModel).getSearchText().setValue(s.toString());
                }
            }
        });
        // The clear icon runs viewModel.resetSearch().
        this.ivClear.setOnClickListener(v -> {
            if (mViewModel instanceof DoctorsSearchViewModel) {
                ((DoctorsSearchViewModel) mViewModel).resetSearch();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x7 covers the view model, title and full rebind. The LiveData bits 0x8 and 0x10 are
            // not needed, because the view-model bit alone already redraws both parts.
            dirtyFlags = 0x7L;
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
        return title.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the title binding works with the same lifecycle owner as this one.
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
                // viewModel.isLoading changed.
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x10L;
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
        // 0xd is the view-model, full-rebind or searchText bit. A change of searchText sets only
        // 0x8, which refreshes the field and leaves the not-found text alone.
        if ((dirtyFlags & 0xdL) != 0) {
            MutableLiveData<String> searchText = mViewModel instanceof DoctorsSearchViewModel ? ((DoctorsSearchViewModel) mViewModel).getSearchText() : null;
            // Registering under local id 1 replaces whatever LiveData was observed there, so a new
            // view model stops updates from the old one; null drops the registration.
            updateLiveDataRegistration(1, searchText);
            // This setText does not set text equal to what the field already shows, so the value
            // written back by afterTextChanged does not set the field again.
            TextViewBindingAdapter.setText(searchEdit, searchText != null ? searchText.getValue() : null);
        }
        // 0x15 is the view-model, full-rebind or isLoading bit.
        if ((dirtyFlags & 0x15L) != 0) {
            MutableLiveData<Boolean> isLoading = mViewModel instanceof DoctorsSearchViewModel ? ((DoctorsSearchViewModel) mViewModel).isLoading() : null;
            // With no view model or a null value, safeUnbox yields false and the text is hidden.
            updateLiveDataRegistration(2, isLoading);
            // The fragment sets the not-found text while isLoading holds (an empty list); it shows only then.
            tvNotFound.setVisibility(safeUnbox(isLoading != null ? isLoading.getValue() : null) ? View.VISIBLE : View.GONE);
        }
        // The title include runs after this binding's own views, in the same pass.
        executeBindingsOn(title);
    }
}
