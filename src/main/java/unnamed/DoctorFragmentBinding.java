/*
 * Connects the doctor_fragment layout to two variables, a doctor object and a view model, and to
 * three included layouts. Setters, and change callbacks from the included bindings, set bits in
 * dirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock. It
 * then redraws the speciality block (description, icon, price lines) when the doctor bit is set,
 * and the medical card selector and read-more click when the view-model bit is set. The included
 * bindings are invalidated, given the lifecycle owner and executed along with this one.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.pelsaza.apimodule.pojo.SpecialityDetail;

import valvatec.dobrodoc.R;
import valvatec.dobrodoc.data.Speciality;

/**
 * Binding of layout/doctor_fragment.xml: holds the views that DoctorFragment reads and the variables it sets.
 */
public class DoctorFragmentBinding extends ViewDataBinding {

    /**
     * Attaches the three included layouts to the root (index 0); their bindings land in slots 1–3
     * of the array that mapBindings fills.
     */
    public static final ViewDataBinding.IncludedLayouts includes;

    /**
     * Places the plain views in slots 4–10 of that array, 11 slots in all, matching the count
     * passed to mapBindings.
     */
    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final LayoutConsultationTypeBinding consultationType;
    public final ItemCreateCardBinding createCard;
    public final ItemMedCardSelectorBinding nMedCard;
    public final NestedScrollView scroll;
    public final TextView tvDescription;
    public final TextView tvQuestion;
    public final TextView tvReadMore;
    public final TextView tvSteps;
    public final ImageView ivSpeciality;
    public final TextView tvPrices;

    /**
     * Typed as Object so setVariable can pass anything; executeBindings uses mDoctor only when it
     * is a Speciality and mViewModel only through its ClinicBookingPresenter check.
     */
    protected Object mDoctor;
    protected Object mViewModel;

    /**
     * Bits: 0x1 doctor, 0x2 viewModel, 0x4 include consultationType, 0x8 include createCard, 0x10 include nMedCard, 0x20 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        includes = new ViewDataBinding.IncludedLayouts(11);
        includes.setIncludes(0, new String[] {"layout_consultation_type", "item_create_card", "item_med_card_selector"}, new int[] {1, 2, 3}, new int[] {R.layout.layout_consultation_type, R.layout.item_create_card, R.layout.item_med_card_selector});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.scroll, 4);
        viewIdMap.put(R.id.tv_description, 5);
        viewIdMap.put(R.id.tv_question, 6);
        viewIdMap.put(R.id.tv_read_more, 7);
        viewIdMap.put(R.id.tv_steps, 8);
        viewIdMap.put(R.id.iv_speciality, 9);
        viewIdMap.put(R.id.tv_prices, 10);
    }

    public DoctorFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewIdMap));
    }

    private DoctorFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed fields: the three included bindings, which come back to onFieldChange as
        // local ids 0–2.
        super(bindingComponent, root, 3);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.consultationType = (LayoutConsultationTypeBinding) bindings[1];
        // Registers each included binding as contained in this one, so its rebind requests run
        // through this binding.
        setContainedBinding(this.consultationType);
        this.createCard = (ItemCreateCardBinding) bindings[2];
        setContainedBinding(this.createCard);
        this.nMedCard = (ItemMedCardSelectorBinding) bindings[3];
        setContainedBinding(this.nMedCard);
        this.scroll = (NestedScrollView) bindings[4];
        this.tvDescription = (TextView) bindings[5];
        this.tvQuestion = (TextView) bindings[6];
        this.tvReadMore = (TextView) bindings[7];
        this.tvSteps = (TextView) bindings[8];
        this.ivSpeciality = (ImageView) bindings[9];
        this.tvPrices = (TextView) bindings[10];
        setRootTag(root);
        // Every bit starts set, so the first pass fills all views even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3f sets all six bits, 0x1 through 0x20.
            dirtyFlags = 0x3fL;
        }
        consultationType.invalidateAll();
        createCard.invalidateAll();
        nMedCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as well, since executeBindings runs them.
        return consultationType.hasPendingBindings() || createCard.hasPendingBindings() || nMedCard.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        consultationType.setLifecycleOwner(lifecycleOwner);
        createCard.setLifecycleOwner(lifecycleOwner);
        nMedCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 40 and 32 route to setDoctor and setViewModel; any other id returns false, so the
        // caller can tell the variable was not taken.
        if (40 == variableId) {
            setDoctor(variable);
        } else if (32 == variableId) {
            setViewModel(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDoctor(Object doctor) {
        this.mDoctor = doctor;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Observers of this binding see the change now, while the views are only redrawn in the
        // executeBindings pass that requestRebind schedules.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    public Object getDoctor() {
        return mDoctor;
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
        switch (localFieldId) {
            case 0:
                // Any change inside the included binding (fieldId 0 is "all") marks it for rebinding.
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                // Field ids other than 0 leave the flags alone, and false reports that nothing
                // needs rebinding.
                return false;
            case 1:
                // Any change inside the included binding (fieldId 0 is "all") marks it for rebinding.
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            case 2:
                // Any change inside the included binding (fieldId 0 is "all") marks it for rebinding.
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

    private void appendPrice(StringBuilder prices, int label, Double price) {
        // A null price adds no line, and a newline only goes between lines. Online and hospital
        // prices without a home price give two lines with one break.
        if (price == null) return;
        if (prices.length() > 0) prices.append('\n');
        // The label string takes the formatted price as its format argument; formatPrice receives
        // the Double's toString, so 500.0 arrives as "500.0".
        prices.append(tvPrices.getResources().getString(label, BindingAdapters.formatPrice(price.toString())));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running meanwhile sets its bit
            // for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x21 is the doctor bit or the full-rebind bit.
        if ((dirtyFlags & 0x21L) != 0) {
            // A null or non-Speciality doctor counts as no speciality: the description gets null,
            // the icon gets null and the prices text is empty.
            Speciality speciality = mDoctor instanceof Speciality ? (Speciality) mDoctor : null;
            TextViewBindingAdapter.setText(this.tvDescription, speciality == null ? null : speciality.getDescription());
            // The speciality's icon and its prices per way of booking (those it offers), formatted as the confirmation's.
            BindingAdapters.loadImage(this.ivSpeciality, speciality == null ? null : speciality.getIcon());
            SpecialityDetail price = speciality == null ? null : speciality.getPrice();
            StringBuilder prices = new StringBuilder();
            if (price != null) {
                appendPrice(prices, R.string.price_online, price.getPriceOnline());
                appendPrice(prices, R.string.price_home, price.getPriceHome());
                appendPrice(prices, R.string.price_hospital, price.getPriceHospital());
            }
            TextViewBindingAdapter.setText(this.tvPrices, prices);
        }
        // The medical card row shows the card that the view model (ClinicBookingPresenter) loads;
        // "read more" goes to the view model's onClick.
        if ((dirtyFlags & 0x22L) != 0) {
            this.nMedCard.setViewModel(mViewModel);
            // The listener checks the type at click time, so with no ClinicBookingPresenter set
            // the click does nothing.
            this.tvReadMore.setOnClickListener(v -> {
                if (mViewModel instanceof ClinicBookingPresenter) ((ClinicBookingPresenter) mViewModel).onClick(v);
            });
        }
        // The included bindings run last, in the same pass as this binding's own views.
        executeBindingsOn(consultationType);
        executeBindingsOn(createCard);
        executeBindingsOn(nMedCard);
    }
}
