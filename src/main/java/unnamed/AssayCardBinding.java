/*
 * Binds an assay summary card: a summary object feeds the included medical-card block (full name,
 * attachment name, image URL) and the address line, while an observed Boolean LiveData picks the
 * title and caption strings. Setters and LiveData callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings then clears the bits under the lock, updates only the views whose inputs
 * changed, and runs the included card's bindings. The bits are 1 for the included card, 2 for the
 * Boolean state, 4 for the summary and 8 for a full invalidate.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;
import valvatec.dobrodoc.pojo.AssaySummary;

public class AssayCardBinding extends BaseAssayCardBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Thirteen binding slots. Slot 0 is the root, which includes the item_med_card layout into
        // slot 4. Slots 1–3 are found through layout tags, and the id table below puts the
        // remaining views in slots 5–12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"item_med_card"}
                , new int[]{4}
                , new int[]{R.layout.item_med_card});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_med_card, 6);
        sViewsWithIds.put(R.id.rv_assay, 7);
        sViewsWithIds.put(R.id.card_get, 8);
        sViewsWithIds.put(R.id.holder, 9);
        sViewsWithIds.put(R.id.shadowImageView, 10);
        sViewsWithIds.put(R.id.tv_name, 11);
        sViewsWithIds.put(R.id.iv_arrow, 12);
    }

    // binding
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags = -1L;

    public AssayCardBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated view tree once and returns the views in slot order, which
        // the next constructor casts into typed fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public AssayCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of locally observed fields, matching the two cases in onFieldChange:
        // 0 for the included card and 1 for the Boolean LiveData.
        super(bindingComponent, root, 2
                , (CardView) bindings[8]
                , (ConstraintLayout) bindings[9]
                , (MedCardBinding3) bindings[4]
                , (ImageView) bindings[12]
                , (RecyclerView) bindings[7]
                , (ImageView) bindings[10]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[11]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
        );
        // Links the included card binding to this one, so its bindings are run from
        // executeBindings here.
        setContainedBinding(medCardBinding);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        titleView.setTag(null);
        howToTakeView.setTag(null);
        addressView.setTag(null);

        setRootTag(root);
        // Schedules a first full bind, so the views are filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included card needs the same owner to observe its own LiveData.
        medCardBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a bit set by a setter during this pass survives
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AssaySummary summary = this.summary;
        LiveData<Boolean> tLiveData = takenState;

        // Mask 12 is a summary change (4) or a full invalidate (8). After only setSummary the
        // flags are 4, and 4 & 12 = 4, so this branch runs while the title branch (mask 10) is
        // skipped.
        long summaryFlags = dirtyFlags & 12L;
        String addressViewAddress;
        String medCardImageUrl;
        String attachmentName;
        String fullName;
        int addressVisibility;

        if (summaryFlags != 0) {
            MedCard card;
            if (summary != null) {
                card = summary.getMedCard();
                addressViewAddress = summary.getAddress();
            } else {
                addressViewAddress = null;
                card = null;
            }
            AttachmentEntity attachment;
            String medCardFirstName;
            String medCardLastName;
            if (card != null) {
                attachment = card.getAttachment();
                medCardFirstName = card.getFirstName();
                medCardLastName = card.getLastName();
                medCardImageUrl = card.getImageUrl();
            } else {
                medCardImageUrl = null;
                attachment = null;
                medCardFirstName = null;
                medCardLastName = null;
            }
            // A null address counts as length 0, so it is hidden like an empty one.
            int addressLength = addressViewAddress != null ? addressViewAddress.length() : 0;
            attachmentName = attachment != null ? attachment.getName() : null;
            String firstNamePart = " " + medCardFirstName;
            boolean addressIsEmpty = addressLength == 0;
            if (summaryFlags != 0) {
                if (addressIsEmpty) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
            // Last name, a space, then first name: "X" and "Y" give "X Y". With no last name the
            // full name is null.
            fullName = medCardLastName != null ? medCardLastName.concat(firstNamePart) : null;
            // the address line is hidden when there is no address
            addressVisibility = addressIsEmpty ? View.GONE : View.VISIBLE;
        } else {
            addressViewAddress = null;
            fullName = null;
            addressVisibility = 0;
            medCardImageUrl = null;
            attachmentName = null;
        }

        long takenFlags = dirtyFlags & 10L;
        String titleViewTitle;
        String titleViewHowToTake;
        if (takenFlags != 0) {
            // safeUnbox turns a missing LiveData or a null value into false, so the assay strings
            // are the default.
            boolean value = safeUnbox(tLiveData != null ? tLiveData.getValue() : null);
            if (takenFlags != 0) {
                if (value) {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 256L;
                }
            }
            // true selects the medicals title with the address caption, and false selects the
            // assay title with the how-to-take caption.
            titleViewHowToTake = howToTakeView.getResources().getString(value ? R.string.address : R.string.how_to_take_assay);
            titleViewTitle = value ? titleView.getResources().getString(R.string.medicals) : titleView.getResources().getString(R.string.assay);
        } else {
            titleViewHowToTake = null;
            titleViewTitle = null;
        }
        if ((dirtyFlags & 12L) != 0) {
            medCardBinding.setAttachmentName(attachmentName);
            medCardBinding.setFullName(fullName);
            medCardBinding.setImageUrl(medCardImageUrl);
            TextViewBindingAdapter.setText(addressView, addressViewAddress);
            addressView.setVisibility(addressVisibility);
        }
        if ((dirtyFlags & 10L) != 0) {
            TextViewBindingAdapter.setText(titleView, titleViewTitle);
            TextViewBindingAdapter.setText(howToTakeView, titleViewHowToTake);
        }
        executeBindingsOn(medCardBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included card also counts, so this binding is not reported up to
        // date while the card still needs a bind.
        return medCardBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any set bits with the full-invalidate bit 8, which both masks in
            // executeBindings include.
            mDirtyFlags = 8L;
        }
        medCardBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMedCard((MedCardBinding3) object
                        , fieldId);
            case 1:
                return onChangeTakenState((MutableLiveData<Boolean>) object
                        , fieldId);
        }
        return false;
    }

    public final boolean onChangeMedCard(MedCardBinding3 medCard, int fieldId) {
        // Only field id 0, a change of the whole observed value, marks the binding dirty.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTakenState(MutableLiveData<Boolean> TakenState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6 and 31 are the same variable ids the two setters pass to notifyPropertyChanged.
        if (6 == variableId) {
            setSummary((AssaySummary) variable);
        } else if (31 == variableId) {
            setTakenState((MutableLiveData<Boolean>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSummary(AssaySummary summary) {
        // The summary is held as a plain reference and is not observed, so changes inside it show
        // only after this setter or invalidateAll runs again.
        this.summary = summary;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setTakenState(MutableLiveData<Boolean> takenState) {
        // Moves the observer from any earlier LiveData to this one in slot 1, so its later value
        // changes set bit 2 through onFieldChange.
        updateLiveDataRegistration(1, takenState);
        this.takenState = takenState;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
}
