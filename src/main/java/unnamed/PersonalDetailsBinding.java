/*
 * Keeps a personal-details form in sync with ten CustomHintHelper objects, one per input row, and
 * a PersonalDetailsViewModel that supplies button and loading state. The setters and the LiveData
 * change callbacks only set bits in pendingFlags under this object's lock. executeBindings later
 * takes and clears those bits in one step, re-reads and re-registers each affected LiveData, and
 * pushes text, hints, visibility, focus listeners and button state onto the views. Seven EditTexts
 * also carry inverse listeners that copy typed text back into their helper's text LiveData. Button
 * clicks travel through a ClickHandler to onClick and then to the view model. The constructor ends
 * with invalidateAll, so the first pass fills every view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.utils.CustomHintHelper;

/**
 * Binds the personal-details form. Ten CustomHintHelper fields and one PersonalDetailsViewModel supply
 * the text, hint, focus state, button state and loading state. The dirty bits work as follows: bit
 * n for n in 0..26 belongs to the LiveData registered under local field id n. Bits 27..37 belong
 * to the eleven setters. Bit 38 means rebind everything.
 */
public class PersonalDetailsBinding extends ItemMyMedCardFullBinding implements ClickHandler.ClickListener {
    /**
     * Created once in the constructor and attached to the button on each full rebind. Its clicks
     * arrive in onClick below.
     */
    public final View.OnClickListener clickListener;
    /**
     * Passed to mapBindings as null, so mapBindings resolves no included layouts for this binding.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    /**
     * Maps view resource ids to slots 40 to 53 of the bindings array. mapBindings fills those
     * slots by looking the ids up, and the second constructor casts them to card views, arrow
     * images and the recycler.
     */
    public static final SparseIntArray viewsWithIds;

    // Bits of the bindings that still have to be re-evaluated
    public long pendingFlags = -1L;
    /**
     * Second flag word, which starts as all ones. In this class only executeBindings and
     * invalidateAll write it, both to zero. hasPendingBindings reports work while either this or
     * pendingFlags is nonzero.
     */
    public long pendingFlagsHigh = -1L;
    /**
     * Root view of the layout, taken from slot 0 of the bindings array.
     */
    public final ConstraintLayout rootLayout;

    static {
        includedLayouts = null;
        // Filled once at class load. Each slot number here must match the index the second
        // constructor casts; for example, slot 53 must hold the RecyclerView and slot 47 an
        // ImageView.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(valvatec.dobrodoc.R.id.cv_last_name, 40);
        viewsWithIds.put(valvatec.dobrodoc.R.id.cv_name, 41);
        viewsWithIds.put(valvatec.dobrodoc.R.id.cv_surname, 42);
        viewsWithIds.put(valvatec.dobrodoc.R.id.cv_phone, 43);
        viewsWithIds.put(valvatec.dobrodoc.R.id.cv_email, 44);
        viewsWithIds.put(valvatec.dobrodoc.R.id.cv_dob, 45);
        viewsWithIds.put(valvatec.dobrodoc.R.id.cv_sex, 46);
        viewsWithIds.put(valvatec.dobrodoc.R.id.iv_arrow, 47);
        viewsWithIds.put(valvatec.dobrodoc.R.id.cv_kinship, 48);
        viewsWithIds.put(valvatec.dobrodoc.R.id.iv_arrow7, 49);
        viewsWithIds.put(valvatec.dobrodoc.R.id.cv_address, 50);
        viewsWithIds.put(valvatec.dobrodoc.R.id.iv_arrow8, 51);
        viewsWithIds.put(valvatec.dobrodoc.R.id.cv_policy, 52);
        viewsWithIds.put(valvatec.dobrodoc.R.id.rv_personal_doctor, 53);
    }

    /**
     * Finds the layout's views and packs them into a 54-slot array, then delegates. The slot count
     * has to exceed the highest index the other constructor reads, which is 53.
     */
    public PersonalDetailsBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 54, includedLayouts, viewsWithIds));
    }

    /**
     * Casts each slot to its widget type and hands the views to the superclass along with 27, the
     * number of local LiveData ids (0 to 26) that updateLiveDataRegistration and onFieldChange
     * share. If a slot holds a different widget type, the cast fails here with ClassCastException.
     */
    public PersonalDetailsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 27, (Button) bindings[38], (CardView) bindings[50], (CardView) bindings[45],
                (CardView) bindings[44], (CardView) bindings[48], (CardView) bindings[40], (CardView) bindings[41],
                (CardView) bindings[43], (CardView) bindings[52], (CardView) bindings[46], (CardView) bindings[42],
                (TextView) bindings[23], (TextView) bindings[27], (TextView) bindings[31], (TextView) bindings[34],
                (EditText) bindings[19], (EditText) bindings[4], (EditText) bindings[8], (EditText) bindings[16],
                (EditText) bindings[37], (EditText) bindings[12], (TextView) bindings[1], (TextView) bindings[5],
                (TextView) bindings[9], (TextView) bindings[13], (TextView) bindings[17], (TextView) bindings[20],
                (TextView) bindings[24], (TextView) bindings[28], (TextView) bindings[32], (TextView) bindings[35],
                (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[10], (TextView) bindings[14],
                (TextView) bindings[18], (TextView) bindings[21], (TextView) bindings[25], (TextView) bindings[29],
                (TextView) bindings[33], (TextView) bindings[36], (ImageView) bindings[3], (ImageView) bindings[7],
                (ImageView) bindings[11], (ImageView) bindings[15], (ImageView) bindings[22], (ImageView) bindings[26],
                (ImageView) bindings[30], (ImageView) bindings[47], (ImageView) bindings[49], (ImageView) bindings[51],
                (ProgressBar) bindings[39], (RecyclerView) bindings[53]);
        // Clears the tag on each bound view after mapBindings has used it to locate that view.
        button.setTag(null);
        lastNameField.setTag(null);
        policyField.setTag(null);
        sexField.setTag(null);
        nameField.setTag(null);
        surnameField.setTag(null);
        phoneField.setTag(null);
        emailField.setTag(null);
        kinshipField.setTag(null);
        addressField.setTag(null);
        dobField.setTag(null);
        phoneHintView.setTag(null);
        emailHintView.setTag(null);
        dobHintView.setTag(null);
        kinshipHintView.setTag(null);
        surnameHintView.setTag(null);
        lastNameHintView.setTag(null);
        policyHintView.setTag(null);
        sexHintView.setTag(null);
        nameHintView.setTag(null);
        addressHintView.setTag(null);
        phoneLabelView.setTag(null);
        emailLabelView.setTag(null);
        dobLabelView.setTag(null);
        kinshipLabelView.setTag(null);
        surnameLabelView.setTag(null);
        lastNameLabelView.setTag(null);
        policyLabelView.setTag(null);
        sexLabelView.setTag(null);
        nameLabelView.setTag(null);
        addressLabelView.setTag(null);
        phoneIcon.setTag(null);
        emailIcon.setTag(null);
        dobIcon.setTag(null);
        kinshipIcon.setTag(null);
        lastNameIcon.setTag(null);
        policyIcon.setTag(null);
        sexIcon.setTag(null);
        // Slot 0 is the root ConstraintLayout. It is assigned here because this class, not the
        // superclass, declares the field.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        progressBar.setTag(null);
        // Ties this binding object to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Source id 1 comes back as sourceId in onClick. Only the button gets
        // this listener.
        clickListener = new ClickHandler(this, 1);
        // Replaces the all-ones starting flags with the single full-rebind bit and schedules the
        // first executeBindings pass. Every view is therefore filled even if no setter is ever
        // called.
        invalidateAll();
    }

    /**
     * Generic entry point keyed by variable id. Each known id routes to the matching typed setter,
     * and that setter passes the same id to notifyPropertyChanged. An unknown id changes nothing
     * and returns false. An object of the wrong type for a known id throws ClassCastException at
     * the cast. These ids are a separate number space from the local LiveData ids in
     * onFieldChange.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 20:
                setEmailViewModel((CustomHintHelper) variable);
                break;
            case 18:
                setPhoneViewModel((CustomHintHelper) variable);
                break;
            case 10:
                setSurnameViewModel((CustomHintHelper) variable);
                break;
            case 1:
                setNameViewModel((CustomHintHelper) variable);
                break;
            case 22:
                setKinshipViewModel((CustomHintHelper) variable);
                break;
            case 17:
                setSexViewModel((CustomHintHelper) variable);
                break;
            case 8:
                setLastNameViewModel((CustomHintHelper) variable);
                break;
            case 27:
                setDobViewModel((CustomHintHelper) variable);
                break;
            case 26:
                setPolicyViewModel((CustomHintHelper) variable);
                break;
            case 24:
                setAddressViewModel((CustomHintHelper) variable);
                break;
            case 32:
                setViewModel((PersonalDetailsViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Called when a LiveData registered through updateLiveDataRegistration changes. localFieldId
     * is the id used at registration in executeBindings; for example, the email text LiveData is
     * registered as 9 and lands in onChangeEmailText. Ids outside 0 to 26 return false, meaning
     * nothing was marked dirty. The casts are unchecked, so each id must keep being registered
     * with a LiveData of the matching value type.
     */
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDobText((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangePolicyText((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelButtonEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeLastNameHint((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeSexFocus((MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeNameFocus((MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeKinshipText((MutableLiveData<String>) object, fieldId);
            case 7:
                return onChangePolicyFocus((MutableLiveData<Boolean>) object, fieldId);
            case 8:
                return onChangeSurnameFocus((MutableLiveData<Boolean>) object, fieldId);
            case 9:
                return onChangeEmailText((MutableLiveData<String>) object, fieldId);
            case 10:
                return onChangeAddressFocus((MutableLiveData<Boolean>) object, fieldId);
            case 11:
                return onChangeNameText((MutableLiveData<String>) object, fieldId);
            case 12:
                return onChangeLastNameFocus((MutableLiveData<Boolean>) object, fieldId);
            case 13:
                return onChangePhoneText((MutableLiveData<String>) object, fieldId);
            case 14:
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
            case 15:
                return onChangeSexText((MutableLiveData<String>) object, fieldId);
            case 16:
                return onChangeAddressText((MutableLiveData<String>) object, fieldId);
            case 17:
                return onChangeDobFocus((MutableLiveData<Boolean>) object, fieldId);
            case 18:
                return onChangeSexHint((MutableLiveData<String>) object, fieldId);
            case 19:
                return onChangePhoneFocus((MutableLiveData<Boolean>) object, fieldId);
            case 20:
                return onChangeEmailFocus((MutableLiveData<Boolean>) object, fieldId);
            case 21:
                return onChangeLastNameText((MutableLiveData<String>) object, fieldId);
            case 22:
                return onChangeKinshipFocus((MutableLiveData<Boolean>) object, fieldId);
            case 23:
                return onChangePolicyHint((MutableLiveData<String>) object, fieldId);
            case 24:
                return onChangeSurnameText((MutableLiveData<String>) object, fieldId);
            case 25:
                return onChangePhoneHint((MutableLiveData<String>) object, fieldId);
            case 26:
                return onChangeEmailHint((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Sets bit 0 for the date-of-birth text, which makes the next executeBindings pass re-read it
     * and set dobField's text. Only fieldId 0, the whole-value change, counts here. Returning true
     * lets the base class schedule a rebind; any other fieldId returns false and sets no flag.
     * Every onChange method below follows this same pattern with its own bit.
     */
    public final boolean onChangeDobText(final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 1, for the policy text. It selects only the policyField text step and leaves the policy
     * hint and visibility untouched.
     */
    public final boolean onChangePolicyText(final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 2, for the view model's button-enabled value. It is consumed by the setButtonEnabled
     * step.
     */
    public final boolean onChangeViewModelButtonEnabled(final MutableLiveData<Boolean> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 3, for the last-name hint. The new value is written into both lastNameHintView and
     * lastNameLabelView.
     */
    public final boolean onChangeLastNameHint(final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 4, for sex focus. It recomputes the visibility of the sex hint, label and icon.
     */
    public final boolean onChangeSexFocus(final MutableLiveData<Boolean> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 5, for name focus. Only nameHintView and nameLabelView visibility depend on it, because
     * the name row has no icon step.
     */
    public final boolean onChangeNameFocus(final MutableLiveData<Boolean> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 6, for the kinship text, which is written to kinshipField.
     */
    public final boolean onChangeKinshipText(final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 7, for policy focus. It drives the visibility of the policy hint, label and icon.
     */
    public final boolean onChangePolicyFocus(final MutableLiveData<Boolean> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 8, for surname focus. It flips the visibility of surnameHintView and surnameLabelView.
     */
    public final boolean onChangeSurnameFocus(final MutableLiveData<Boolean> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 9, for the email text. It is re-read and set on emailField on the next pass.
     */
    public final boolean onChangeEmailText(final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 10, for address focus. It flips the visibility of addressHintView and addressLabelView.
     */
    public final boolean onChangeAddressFocus(final MutableLiveData<Boolean> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 11, for the name text. nameField shows it, but this class installs no text watcher on
     * nameField.
     */
    public final boolean onChangeNameText(final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 12, for last-name focus. It drives the visibility of the hint, the label and
     * lastNameIcon.
     */
    public final boolean onChangeLastNameFocus(final MutableLiveData<Boolean> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 13, for the phone text shown in phoneField.
     */
    public final boolean onChangePhoneText(final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 14, for the loading state. It recomputes progressBar visibility.
     */
    public final boolean onChangeViewModelLoading(final MutableLiveData<Boolean> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 15, for the sex text shown in sexField.
     */
    public final boolean onChangeSexText(final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 16, for the address text shown in addressField.
     */
    public final boolean onChangeAddressText(final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 17, for date-of-birth focus. It drives the visibility of the dob hint, label and icon.
     */
    public final boolean onChangeDobFocus(final MutableLiveData<Boolean> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 18, for the sex hint, which is copied into both sexHintView and sexLabelView.
     */
    public final boolean onChangeSexHint(final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 19, for phone focus. It drives the visibility of the phone hint, label and icon.
     */
    public final boolean onChangePhoneFocus(final MutableLiveData<Boolean> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 20, for email focus. It drives the visibility of the email hint, label and icon.
     */
    public final boolean onChangeEmailFocus(final MutableLiveData<Boolean> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 21, for the last-name text shown in lastNameField.
     */
    public final boolean onChangeLastNameText(final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 22, for kinship focus. It drives the visibility of the kinship hint, label and icon.
     */
    public final boolean onChangeKinshipFocus(final MutableLiveData<Boolean> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 23, for the policy hint, which goes to policyHintView and policyLabelView.
     */
    public final boolean onChangePolicyHint(final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 24, for the surname text shown in surnameField.
     */
    public final boolean onChangeSurnameText(final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 25, for the phone hint, which goes to phoneHintView and phoneLabelView.
     */
    public final boolean onChangePhoneHint(final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 26, the highest LiveData id, for the email hint. It goes to emailHintView and
     * emailLabelView.
     */
    public final boolean onChangeEmailHint(final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Two-way path for lastNameField. When the user edits the field, the watcher installed during
     * a full rebind calls this listener, which copies the current text into lastNameViewModel's
     * text LiveData. That change returns as bit 21 and a setText on the same field, which
     * TextViewBindingAdapter.setText leaves alone when the text already matches. If the helper or
     * its text LiveData is null, the edit is not stored anywhere.
     */
    public InverseBindingListener lastNameTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The helper is read from the field at call time, not when the watcher was installed,
            // so the listener follows a helper swapped in by a later setter.
            String newVal = TextViewBindingAdapter.getTextString(lastNameField);
            final CustomHintHelper customHintHelper = lastNameViewModel;
            if (customHintHelper != null) {
                final MutableLiveData<String> text = customHintHelper.getText();
                if (text != null) {
                    text.setValue(newVal);
                }
            }
        }
    };
    /**
     * Same write-back for surnameField into surnameViewModel's text LiveData. The echo returns as
     * bit 24.
     */
    public InverseBindingListener surnameTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newVal = TextViewBindingAdapter.getTextString(surnameField);
            final CustomHintHelper customHintHelper = surnameViewModel;
            if (customHintHelper != null) {
                final MutableLiveData<String> text = customHintHelper.getText();
                if (text != null) {
                    text.setValue(newVal);
                }
            }
        }
    };
    /**
     * Same write-back for phoneField into phoneViewModel's text LiveData. The echo returns as bit
     * 13.
     */
    public InverseBindingListener phoneTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newVal = TextViewBindingAdapter.getTextString(phoneField);
            final CustomHintHelper customHintHelper = phoneViewModel;
            if (customHintHelper != null) {
                final MutableLiveData<String> text = customHintHelper.getText();
                if (text != null) {
                    text.setValue(newVal);
                }
            }
        }
    };
    /**
     * Same write-back for emailField into emailViewModel's text LiveData. The echo returns as bit
     * 9.
     */
    public InverseBindingListener emailTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newVal = TextViewBindingAdapter.getTextString(emailField);
            final CustomHintHelper customHintHelper = emailViewModel;
            if (customHintHelper != null) {
                final MutableLiveData<String> text = customHintHelper.getText();
                if (text != null) {
                    text.setValue(newVal);
                }
            }
        }
    };
    /**
     * Same write-back for kinshipField into kinshipViewModel's text LiveData. The echo returns as
     * bit 6.
     */
    public InverseBindingListener kinshipTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newVal = TextViewBindingAdapter.getTextString(kinshipField);
            final CustomHintHelper customHintHelper = kinshipViewModel;
            if (customHintHelper != null) {
                final MutableLiveData<String> text = customHintHelper.getText();
                if (text != null) {
                    text.setValue(newVal);
                }
            }
        }
    };
    /**
     * Same write-back for addressField into addressViewModel's text LiveData. The echo returns as
     * bit 16.
     */
    public InverseBindingListener addressTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newVal = TextViewBindingAdapter.getTextString(addressField);
            final CustomHintHelper customHintHelper = addressViewModel;
            if (customHintHelper != null) {
                final MutableLiveData<String> text = customHintHelper.getText();
                if (text != null) {
                    text.setValue(newVal);
                }
            }
        }
    };
    /**
     * Same write-back for dobField into dobViewModel's text LiveData. The echo returns as bit 0.
     */
    public InverseBindingListener dobTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newVal = TextViewBindingAdapter.getTextString(dobField);
            final CustomHintHelper customHintHelper = dobViewModel;
            if (customHintHelper != null) {
                final MutableLiveData<String> text = customHintHelper.getText();
                if (text != null) {
                    text.setValue(newVal);
                }
            }
        }
    };

    /**
     * Applies all pending changes to the views in one pass. Each row's block tests a mask made of
     * bit 38, the row's setter bit and its LiveData bits, and only the sub-steps whose mask
     * matches are re-read. The view-setting steps at the end test the same sub-masks, so a value
     * left at its default by a skipped step is never written to a view.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the same lock the callbacks and setters use. A change
        // that arrives during this pass therefore sets a fresh bit for the next pass instead of
        // being lost.
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0L;
            pendingFlagsHigh = 0L;
        }
        // Snapshots the helpers into locals so the whole pass works on one consistent set, even if
        // a setter replaces a field meanwhile.
        final CustomHintHelper emailViewModel = this.emailViewModel;
        final CustomHintHelper phoneViewModel = this.phoneViewModel;
        final CustomHintHelper surnameViewModel = this.surnameViewModel;
        final CustomHintHelper nameViewModel = this.nameViewModel;
        final CustomHintHelper kinshipViewModel = this.kinshipViewModel;
        final CustomHintHelper sexViewModel = this.sexViewModel;
        final CustomHintHelper lastNameViewModel = this.lastNameViewModel;
        final CustomHintHelper dobViewModel = this.dobViewModel;
        final CustomHintHelper policyViewModel = this.policyViewModel;
        final CustomHintHelper addressViewModel = this.addressViewModel;
        final PersonalDetailsViewModel viewModel = this.viewModel;

        int emailLabelVisibility;
        View.OnFocusChangeListener emailFocusListener;
        String emailText;
        String emailHint;
        int emailHintVisibility;
        // Example: setEmailViewModel sets bit 27, which appears in every email sub-mask, so the
        // text, focus listener, focus and hint are all re-read from the new helper. A lone
        // email-text change (bit 9) matches only the text sub-mask.
        if ((dirtyFlags & 0x400c100200L) != 0L) {
            if ((dirtyFlags & 0x4008000200L) != 0L) {
                LiveData<String> text = emailViewModel != null ? emailViewModel.getText() : null;
                // Re-registering under id 9 points the observer at the current helper's LiveData,
                // so after a helper swap, changes reach onChangeEmailText from the new object.
                updateLiveDataRegistration(9, text);
                emailText = text != null ? text.getValue() : null;
            } else {
                emailText = null;
            }
            // The focus listener is a plain object, not LiveData, so only bit 27 or a full rebind
            // refreshes it; a LiveData callback never does.
            if ((dirtyFlags & 0x4008000000L) != 0L && emailViewModel != null) {
                emailFocusListener = emailViewModel.getFocusListener();
            } else {
                emailFocusListener = null;
            }
            long focusFlags = dirtyFlags & 0x4008100000L;
            if (focusFlags != 0L) {
                LiveData<Boolean> focus = emailViewModel != null ? emailViewModel.getFocus() : null;
                updateLiveDataRegistration(20, focus);
                // A null helper, a null LiveData or a null value all unbox to false, so a missing
                // focus state counts as unfocused.
                boolean focused = ViewDataBinding.safeUnbox(focus != null ? focus.getValue() : null);
                if (focusFlags != 0L) {
                    dirtyFlags |= focused ? 17592186044416L : 8796093022208L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE. When focused, the label is 0 and the hint
                // is 8; when unfocused, the reverse applies. emailIcon later copies the hint's
                // value.
                emailLabelVisibility = focused ? 0 : 8;
                emailHintVisibility = focused ? 8 : 0;
            } else {
                emailHintVisibility = 0;
                emailLabelVisibility = 0;
            }
            // The hint string is refreshed on bit 26 or 27 and feeds both the hint view and the
            // label view.
            if ((dirtyFlags & 0x400c000000L) != 0L) {
                LiveData<String> hint = emailViewModel != null ? emailViewModel.getHint() : null;
                updateLiveDataRegistration(26, hint);
                emailHint = hint != null ? hint.getValue() : null;
            } else {
                emailHint = null;
            }
        } else {
            // Nothing email-related is dirty. These defaults never reach a view, because every
            // email view step tests a subset of the outer mask that just failed.
            emailHint = null;
            emailText = null;
            emailFocusListener = null;
            emailHintVisibility = 0;
            emailLabelVisibility = 0;
        }

        int phoneLabelVisibility;
        String phoneText;
        View.OnFocusChangeListener phoneFocusListener;
        String phoneHint;
        int phoneHintVisibility;
        // Phone uses setter bit 28 and LiveData ids 13 (text), 19 (focus) and 25 (hint).
        if ((dirtyFlags & 0x4012082000L) != 0L) {
            // Only bits 28 and 38 refresh the phone focus listener. A null helper yields a null
            // listener, which is then installed on phoneField.
            phoneFocusListener = (dirtyFlags & 0x4010000000L) != 0L && phoneViewModel != null ? phoneViewModel.getFocusListener() : null;
            if ((dirtyFlags & 0x4010002000L) != 0L) {
                LiveData<String> text = phoneViewModel != null ? phoneViewModel.getText() : null;
                updateLiveDataRegistration(13, text);
                phoneText = text != null ? text.getValue() : null;
            } else {
                phoneText = null;
            }
            long focusFlags = dirtyFlags & 0x4010080000L;
            if (focusFlags != 0L) {
                LiveData<Boolean> focus = phoneViewModel != null ? phoneViewModel.getFocus() : null;
                updateLiveDataRegistration(19, focus);
                boolean focused = ViewDataBinding.safeUnbox(focus != null ? focus.getValue() : null);
                if (focusFlags != 0L) {
                    dirtyFlags |= focused ? 1099511627776L : 549755813888L;
                }
                // Example: a focus value of true gives phoneHintVisibility 8 and
                // phoneLabelVisibility 0, so the hint and the icon disappear and the label shows.
                phoneHintVisibility = focused ? 8 : 0;
                phoneLabelVisibility = focused ? 0 : 8;
            } else {
                phoneLabelVisibility = 0;
                phoneHintVisibility = 0;
            }
            if ((dirtyFlags & 0x4012000000L) != 0L) {
                LiveData<String> hint = phoneViewModel != null ? phoneViewModel.getHint() : null;
                updateLiveDataRegistration(25, hint);
                phoneHint = hint != null ? hint.getValue() : null;
            } else {
                phoneHint = null;
            }
        } else {
            phoneText = null;
            phoneFocusListener = null;
            phoneHintVisibility = 0;
            phoneHint = null;
            phoneLabelVisibility = 0;
        }

        int surnameLabelVisibility;
        String surnameText;
        View.OnFocusChangeListener surnameFocusListener;
        int surnameHintVisibility;
        // Surname uses setter bit 29, focus id 8 and text id 24. It registers no hint, so this
        // class never sets the text of surnameHintView or surnameLabelView.
        if ((dirtyFlags & 0x4021000100L) != 0L) {
            long focusFlags = dirtyFlags & 0x4020000100L;
            if (focusFlags != 0L) {
                LiveData<Boolean> focus = surnameViewModel != null ? surnameViewModel.getFocus() : null;
                updateLiveDataRegistration(8, focus);
                boolean focused = ViewDataBinding.safeUnbox(focus != null ? focus.getValue() : null);
                if (focusFlags != 0L) {
                    dirtyFlags |= focused ? 4503599627370496L : 2251799813685248L;
                }
                surnameLabelVisibility = focused ? 0 : 8;
                surnameHintVisibility = focused ? 8 : 0;
            } else {
                surnameHintVisibility = 0;
                surnameLabelVisibility = 0;
            }
            // Bits 29 and 38 refresh surnameField's focus listener.
            if ((dirtyFlags & 0x4020000000L) != 0L && surnameViewModel != null) {
                surnameFocusListener = surnameViewModel.getFocusListener();
            } else {
                surnameFocusListener = null;
            }
            if ((dirtyFlags & 0x4021000000L) != 0L) {
                LiveData<String> text = surnameViewModel != null ? surnameViewModel.getText() : null;
                updateLiveDataRegistration(24, text);
                surnameText = text != null ? text.getValue() : null;
            } else {
                surnameText = null;
            }
        } else {
            surnameHintVisibility = 0;
            surnameText = null;
            surnameFocusListener = null;
            surnameLabelVisibility = 0;
        }

        String nameText;
        int nameHintVisibility;
        int nameLabelVisibility;
        // Name uses setter bit 30, focus id 5 and text id 11. No focus listener is read for this
        // row, and nameField gets none in this class.
        if ((dirtyFlags & 0x4040000820L) != 0L) {
            long focusFlags = dirtyFlags & 0x4040000020L;
            if (focusFlags != 0L) {
                LiveData<Boolean> focus = nameViewModel != null ? nameViewModel.getFocus() : null;
                updateLiveDataRegistration(5, focus);
                boolean focused = ViewDataBinding.safeUnbox(focus != null ? focus.getValue() : null);
                if (focusFlags != 0L) {
                    long updatedFlags;
                    long extraFlag;
                    if (focused) {
                        updatedFlags = dirtyFlags | 0x4000000000000L;
                        extraFlag = 18014398509481984L;
                    } else {
                        updatedFlags = dirtyFlags | 0x2000000000000L;
                        extraFlag = 9007199254740992L;
                    }
                    dirtyFlags = updatedFlags | extraFlag;
                }
                nameLabelVisibility = focused ? 0 : 8;
                nameHintVisibility = focused ? 8 : 0;
            } else {
                nameHintVisibility = 0;
                nameLabelVisibility = 0;
            }
            if ((dirtyFlags & 0x4040000800L) != 0L) {
                LiveData<String> text = nameViewModel != null ? nameViewModel.getText() : null;
                updateLiveDataRegistration(11, text);
                nameText = text != null ? text.getValue() : null;
            } else {
                nameText = null;
            }
        } else {
            nameText = null;
            nameHintVisibility = 0;
            nameLabelVisibility = 0;
        }

        String kinshipText;
        int kinshipLabelVisibility;
        View.OnFocusChangeListener kinshipFocusListener;
        int kinshipHintVisibility;
        // Kinship uses setter bit 31, text id 6 and focus id 22.
        if ((dirtyFlags & 0x4080400040L) != 0L) {
            if ((dirtyFlags & 0x4080000000L) != 0L && kinshipViewModel != null) {
                kinshipFocusListener = kinshipViewModel.getFocusListener();
            } else {
                kinshipFocusListener = null;
            }
            if ((dirtyFlags & 0x4080000040L) != 0L) {
                LiveData<String> text = kinshipViewModel != null ? kinshipViewModel.getText() : null;
                updateLiveDataRegistration(6, text);
                kinshipText = text != null ? text.getValue() : null;
            } else {
                kinshipText = null;
            }
            long focusFlags = dirtyFlags & 0x4080400000L;
            if (focusFlags != 0L) {
                LiveData<Boolean> focus = kinshipViewModel != null ? kinshipViewModel.getFocus() : null;
                updateLiveDataRegistration(22, focus);
                // Focused gives hint and icon 8 and label 0; unfocused or null gives the reverse.
                boolean focused = ViewDataBinding.safeUnbox(focus != null ? focus.getValue() : null);
                kinshipHintVisibility = focused ? 8 : 0;
                kinshipLabelVisibility = focused ? 0 : 8;
                dirtyFlags = focusFlags != 0L && !focused ? dirtyFlags | 0x8000000000000000L : dirtyFlags;
            } else {
                kinshipHintVisibility = 0;
                kinshipLabelVisibility = 0;
            }
        } else {
            kinshipText = null;
            kinshipHintVisibility = 0;
            kinshipFocusListener = null;
            kinshipLabelVisibility = 0;
        }

        String sexText;
        int sexLabelVisibility;
        String sexHint;
        int sexHintVisibility;
        // Sex uses setter bit 32, focus id 4, text id 15 and hint id 18. No focus listener or text
        // watcher is set for sexField here.
        if ((dirtyFlags & 0x4100048010L) != 0L) {
            long focusFlags = dirtyFlags & 0x4100000010L;
            if (focusFlags != 0L) {
                LiveData<Boolean> focus = sexViewModel != null ? sexViewModel.getFocus() : null;
                updateLiveDataRegistration(4, focus);
                boolean focused = ViewDataBinding.safeUnbox(focus != null ? focus.getValue() : null);
                if (focusFlags != 0L) {
                    long updatedFlags;
                    long extraFlag;
                    if (focused) {
                        updatedFlags = dirtyFlags | 0x40000000000L;
                        extraFlag = 72057594037927936L;
                    } else {
                        updatedFlags = dirtyFlags | 0x20000000000L;
                        extraFlag = 36028797018963968L;
                    }
                    dirtyFlags = updatedFlags | extraFlag;
                }
                sexLabelVisibility = focused ? 0 : 8;
                sexHintVisibility = focused ? 8 : 0;
            } else {
                sexHintVisibility = 0;
                sexLabelVisibility = 0;
            }
            if ((dirtyFlags & 0x4100008000L) != 0L) {
                LiveData<String> text = sexViewModel != null ? sexViewModel.getText() : null;
                updateLiveDataRegistration(15, text);
                sexText = text != null ? text.getValue() : null;
            } else {
                sexText = null;
            }
            if ((dirtyFlags & 0x4100040000L) != 0L) {
                LiveData<String> hint = sexViewModel != null ? sexViewModel.getHint() : null;
                updateLiveDataRegistration(18, hint);
                sexHint = hint != null ? hint.getValue() : null;
            } else {
                sexHint = null;
            }
        } else {
            sexText = null;
            sexHintVisibility = 0;
            sexHint = null;
            sexLabelVisibility = 0;
        }

        String lastNameText;
        View.OnFocusChangeListener lastNameFocusListener;
        int lastNameLabelVisibility;
        String lastNameHint;
        int lastNameHintVisibility;
        // Last name uses setter bit 33, hint id 3, focus id 12 and text id 21.
        if ((dirtyFlags & 0x4200201008L) != 0L) {
            if ((dirtyFlags & 0x4200000008L) != 0L) {
                LiveData<String> hint = lastNameViewModel != null ? lastNameViewModel.getHint() : null;
                updateLiveDataRegistration(3, hint);
                lastNameHint = hint != null ? hint.getValue() : null;
            } else {
                lastNameHint = null;
            }
            long focusFlags = dirtyFlags & 0x4200001000L;
            if (focusFlags != 0L) {
                LiveData<Boolean> focus = lastNameViewModel != null ? lastNameViewModel.getFocus() : null;
                updateLiveDataRegistration(12, focus);
                boolean focused = ViewDataBinding.safeUnbox(focus != null ? focus.getValue() : null);
                if (focusFlags != 0L) {
                    dirtyFlags |= focused ? 4611686018427387904L : 2305843009213693952L;
                }
                lastNameLabelVisibility = focused ? 0 : 8;
                lastNameHintVisibility = focused ? 8 : 0;
            } else {
                lastNameHintVisibility = 0;
                lastNameLabelVisibility = 0;
            }
            // Bits 33 and 38 refresh the last-name focus listener.
            lastNameFocusListener = (dirtyFlags & 0x4200000000L) != 0L && lastNameViewModel != null ? lastNameViewModel.getFocusListener() : null;
            if ((dirtyFlags & 0x4200200000L) != 0L) {
                LiveData<String> text = lastNameViewModel != null ? lastNameViewModel.getText() : null;
                updateLiveDataRegistration(21, text);
                lastNameText = text != null ? text.getValue() : null;
            } else {
                lastNameText = null;
            }
        } else {
            lastNameText = null;
            lastNameHintVisibility = 0;
            lastNameHint = null;
            lastNameLabelVisibility = 0;
            lastNameFocusListener = null;
        }

        int dobLabelVisibility;
        View.OnFocusChangeListener dobFocusListener;
        String dobText;
        int dobHintVisibility;
        // Date of birth uses setter bit 34, text id 0 and focus id 17. It registers no hint, so
        // the dob hint and label keep text this class never sets.
        if ((dirtyFlags & 0x4400020001L) != 0L) {
            if ((dirtyFlags & 0x4400000001L) != 0L) {
                LiveData<String> text = dobViewModel != null ? dobViewModel.getText() : null;
                updateLiveDataRegistration(0, text);
                dobText = text != null ? text.getValue() : null;
            } else {
                dobText = null;
            }
            long focusFlags = dirtyFlags & 0x4400020000L;
            if (focusFlags != 0L) {
                LiveData<Boolean> focus = dobViewModel != null ? dobViewModel.getFocus() : null;
                updateLiveDataRegistration(17, focus);
                boolean focused = ViewDataBinding.safeUnbox(focus != null ? focus.getValue() : null);
                if (focusFlags != 0L) {
                    long updatedFlags;
                    long extraFlag;
                    if (focused) {
                        updatedFlags = dirtyFlags | 0x1000000000000L;
                        extraFlag = 288230376151711744L;
                    } else {
                        updatedFlags = dirtyFlags | 0x800000000000L;
                        extraFlag = 144115188075855872L;
                    }
                    dirtyFlags = updatedFlags | extraFlag;
                }
                dobHintVisibility = focused ? 8 : 0;
                dobLabelVisibility = focused ? 0 : 8;
            } else {
                dobLabelVisibility = 0;
                dobHintVisibility = 0;
            }
            // Bits 34 and 38 refresh the dob focus listener.
            if ((dirtyFlags & 0x4400000000L) != 0L && dobViewModel != null) {
                dobFocusListener = dobViewModel.getFocusListener();
            } else {
                dobFocusListener = null;
            }
        } else {
            dobLabelVisibility = 0;
            dobFocusListener = null;
            dobText = null;
            dobHintVisibility = 0;
        }

        String policyText;
        int policyLabelVisibility;
        String policyHint;
        int policyHintVisibility;
        // Policy uses setter bit 35, text id 1, focus id 7 and hint id 23. policyField gets no
        // focus listener or text watcher in this class.
        if ((dirtyFlags & 0x4800800082L) != 0L) {
            if ((dirtyFlags & 0x4800000002L) != 0L) {
                LiveData<String> text = policyViewModel != null ? policyViewModel.getText() : null;
                updateLiveDataRegistration(1, text);
                policyText = text != null ? text.getValue() : null;
            } else {
                policyText = null;
            }
            long focusFlags = dirtyFlags & 0x4800000080L;
            if (focusFlags != 0L) {
                LiveData<Boolean> focus = policyViewModel != null ? policyViewModel.getFocus() : null;
                updateLiveDataRegistration(7, focus);
                boolean focused = ViewDataBinding.safeUnbox(focus != null ? focus.getValue() : null);
                if (focusFlags != 0L) {
                    dirtyFlags |= focused ? 70368744177664L : 35184372088832L;
                }
                policyHintVisibility = focused ? 8 : 0;
                policyLabelVisibility = focused ? 0 : 8;
            } else {
                policyLabelVisibility = 0;
                policyHintVisibility = 0;
            }
            if ((dirtyFlags & 0x4800800000L) != 0L) {
                LiveData<String> hint = policyViewModel != null ? policyViewModel.getHint() : null;
                updateLiveDataRegistration(23, hint);
                policyHint = hint != null ? hint.getValue() : null;
            } else {
                policyHint = null;
            }
        } else {
            policyText = null;
            policyLabelVisibility = 0;
            policyHintVisibility = 0;
            policyHint = null;
        }

        String addressText;
        View.OnFocusChangeListener addressFocusListener;
        int addressLabelVisibility;
        int addressHintVisibility;
        // Address uses setter bit 36, focus id 10 and text id 16.
        if ((dirtyFlags & 0x5000010400L) != 0L) {
            if ((dirtyFlags & 0x5000000000L) != 0L && addressViewModel != null) {
                addressFocusListener = addressViewModel.getFocusListener();
            } else {
                addressFocusListener = null;
            }
            long focusFlags = dirtyFlags & 0x5000000400L;
            if (focusFlags != 0L) {
                LiveData<Boolean> focus = addressViewModel != null ? addressViewModel.getFocus() : null;
                updateLiveDataRegistration(10, focus);
                boolean focused = ViewDataBinding.safeUnbox(focus != null ? focus.getValue() : null);
                if (focusFlags != 0L) {
                    dirtyFlags |= focused ? 1152921504606846976L : 576460752303423488L;
                }
                addressHintVisibility = focused ? 8 : 0;
                addressLabelVisibility = focused ? 0 : 8;
            } else {
                addressLabelVisibility = 0;
                addressHintVisibility = 0;
            }
            if ((dirtyFlags & 0x5000010000L) != 0L) {
                LiveData<String> text = addressViewModel != null ? addressViewModel.getText() : null;
                updateLiveDataRegistration(16, text);
                addressText = text != null ? text.getValue() : null;
            } else {
                addressText = null;
            }
        } else {
            addressText = null;
            addressFocusListener = null;
            addressHintVisibility = 0;
            addressLabelVisibility = 0;
        }

        boolean buttonEnabled;
        int progressVisibility;
        // The view-model block uses setter bit 37 plus LiveData ids 2 (button enabled) and 14
        // (loading).
        if ((dirtyFlags & 0x6000004004L) != 0L) {
            if ((dirtyFlags & 0x6000000004L) != 0L) {
                LiveData<Boolean> data = viewModel != null ? viewModel.getButtonEnabled() : null;
                updateLiveDataRegistration(2, data);
                // A missing view model or a null value unboxes to false, and that false is what
                // setButtonEnabled receives.
                buttonEnabled = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
            } else {
                buttonEnabled = false;
            }
            if ((dirtyFlags & 0x6000004000L) != 0L) {
                LiveData<Boolean> data = viewModel != null ? viewModel.getLoading() : null;
                updateLiveDataRegistration(14, data);
                // Example: loading true gives 0, so progressBar shows; false or null gives 8 and
                // hides it.
                progressVisibility = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null) ? 0 : 8;
            } else {
                progressVisibility = 0;
            }
        } else {
            buttonEnabled = false;
            progressVisibility = 0;
        }

        // Only the full-rebind bit 38 installs the click listener and the seven text watchers, so
        // a later helper swap does not reinstall them. The watchers read the helper fields when
        // they fire, so they still follow the swap.
        if ((dirtyFlags & 0x4000000000L) != 0L) {
            button.setOnClickListener(clickListener);
            TextViewBindingAdapter.setTextWatcher(lastNameField, null, null, null, lastNameTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(surnameField, null, null, null, surnameTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(phoneField, null, null, null, phoneTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(emailField, null, null, null, emailTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(kinshipField, null, null, null, kinshipTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(addressField, null, null, null, addressTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(dobField, null, null, null, dobTextAttrChanged);
        }
        // Bits 37 and 38 are in this mask, so a newly set view model's button state is applied
        // even if its LiveData never fires.
        if ((dirtyFlags & 0x6000000004L) != 0L) {
            BindingAdapters.setButtonEnabled(button, buttonEnabled);
        }
        // Text steps like this one run on the row's text bit, setter bit or bit 38. A null text
        // value is passed straight to setText.
        if ((dirtyFlags & 0x4200200000L) != 0L) {
            TextViewBindingAdapter.setText(lastNameField, lastNameText);
        }
        // Only a helper swap or a full rebind replaces the focus listener. The same rule holds for
        // each setOnFocusChangeListener step below.
        if ((dirtyFlags & 0x4200000000L) != 0L) {
            lastNameField.setOnFocusChangeListener(lastNameFocusListener);
        }
        if ((dirtyFlags & 0x4800000002L) != 0L) {
            TextViewBindingAdapter.setText(policyField, policyText);
        }
        if ((dirtyFlags & 0x4100008000L) != 0L) {
            TextViewBindingAdapter.setText(sexField, sexText);
        }
        if ((dirtyFlags & 0x4040000800L) != 0L) {
            TextViewBindingAdapter.setText(nameField, nameText);
        }
        if ((dirtyFlags & 0x4021000000L) != 0L) {
            TextViewBindingAdapter.setText(surnameField, surnameText);
        }
        if ((dirtyFlags & 0x4020000000L) != 0L) {
            surnameField.setOnFocusChangeListener(surnameFocusListener);
        }
        if ((dirtyFlags & 0x4010002000L) != 0L) {
            TextViewBindingAdapter.setText(phoneField, phoneText);
        }
        if ((dirtyFlags & 0x4010000000L) != 0L) {
            phoneField.setOnFocusChangeListener(phoneFocusListener);
        }
        if ((dirtyFlags & 0x4008000200L) != 0L) {
            TextViewBindingAdapter.setText(emailField, emailText);
        }
        if ((dirtyFlags & 0x4008000000L) != 0L) {
            emailField.setOnFocusChangeListener(emailFocusListener);
        }
        if ((dirtyFlags & 0x4080000040L) != 0L) {
            TextViewBindingAdapter.setText(kinshipField, kinshipText);
        }
        if ((dirtyFlags & 0x4080000000L) != 0L) {
            kinshipField.setOnFocusChangeListener(kinshipFocusListener);
        }
        if ((dirtyFlags & 0x5000010000L) != 0L) {
            TextViewBindingAdapter.setText(addressField, addressText);
        }
        if ((dirtyFlags & 0x5000000000L) != 0L) {
            addressField.setOnFocusChangeListener(addressFocusListener);
        }
        if ((dirtyFlags & 0x4400000001L) != 0L) {
            TextViewBindingAdapter.setText(dobField, dobText);
        }
        if ((dirtyFlags & 0x4400000000L) != 0L) {
            dobField.setOnFocusChangeListener(dobFocusListener);
        }
        // The hint string goes to both the hint view and the label view, so only their visibility
        // tells them apart.
        if ((dirtyFlags & 0x4012000000L) != 0L) {
            TextViewBindingAdapter.setText(phoneHintView, phoneHint);
            TextViewBindingAdapter.setText(phoneLabelView, phoneHint);
        }
        // phoneIcon shares the hint's visibility, so it disappears whenever the label shows.
        if ((dirtyFlags & 0x4010080000L) != 0L) {
            phoneHintView.setVisibility(phoneHintVisibility);
            phoneLabelView.setVisibility(phoneLabelVisibility);
            phoneIcon.setVisibility(phoneHintVisibility);
        }
        if ((dirtyFlags & 0x400c000000L) != 0L) {
            TextViewBindingAdapter.setText(emailHintView, emailHint);
            TextViewBindingAdapter.setText(emailLabelView, emailHint);
        }
        if ((dirtyFlags & 0x4008100000L) != 0L) {
            emailHintView.setVisibility(emailHintVisibility);
            emailLabelView.setVisibility(emailLabelVisibility);
            emailIcon.setVisibility(emailHintVisibility);
        }
        if ((dirtyFlags & 0x4400020000L) != 0L) {
            dobHintView.setVisibility(dobHintVisibility);
            dobLabelView.setVisibility(dobLabelVisibility);
            dobIcon.setVisibility(dobHintVisibility);
        }
        if ((dirtyFlags & 0x4080400000L) != 0L) {
            kinshipHintView.setVisibility(kinshipHintVisibility);
            kinshipLabelView.setVisibility(kinshipLabelVisibility);
            kinshipIcon.setVisibility(kinshipHintVisibility);
        }
        // The surname row has no icon to toggle; the same holds for the name and address rows
        // below.
        if ((dirtyFlags & 0x4020000100L) != 0L) {
            surnameHintView.setVisibility(surnameHintVisibility);
            surnameLabelView.setVisibility(surnameLabelVisibility);
        }
        if ((dirtyFlags & 0x4200000008L) != 0L) {
            TextViewBindingAdapter.setText(lastNameHintView, lastNameHint);
            TextViewBindingAdapter.setText(lastNameLabelView, lastNameHint);
        }
        if ((dirtyFlags & 0x4200001000L) != 0L) {
            lastNameHintView.setVisibility(lastNameHintVisibility);
            lastNameLabelView.setVisibility(lastNameLabelVisibility);
            lastNameIcon.setVisibility(lastNameHintVisibility);
        }
        if ((dirtyFlags & 0x4800800000L) != 0L) {
            TextViewBindingAdapter.setText(policyHintView, policyHint);
            TextViewBindingAdapter.setText(policyLabelView, policyHint);
        }
        if ((dirtyFlags & 0x4800000080L) != 0L) {
            policyHintView.setVisibility(policyHintVisibility);
            policyLabelView.setVisibility(policyLabelVisibility);
            policyIcon.setVisibility(policyHintVisibility);
        }
        if ((dirtyFlags & 0x4100040000L) != 0L) {
            TextViewBindingAdapter.setText(sexHintView, sexHint);
            TextViewBindingAdapter.setText(sexLabelView, sexHint);
        }
        if ((dirtyFlags & 0x4100000010L) != 0L) {
            sexHintView.setVisibility(sexHintVisibility);
            sexLabelView.setVisibility(sexLabelVisibility);
            sexIcon.setVisibility(sexHintVisibility);
        }
        if ((dirtyFlags & 0x4040000020L) != 0L) {
            nameHintView.setVisibility(nameHintVisibility);
            nameLabelView.setVisibility(nameLabelVisibility);
        }
        if ((dirtyFlags & 0x5000000400L) != 0L) {
            addressHintView.setVisibility(addressHintVisibility);
            addressLabelView.setVisibility(addressLabelVisibility);
        }
        // Runs on bit 14, bit 37 or bit 38, applying the value worked out in the view-model block.
        if ((dirtyFlags & 0x6000004000L) != 0L) {
            progressBar.setVisibility(progressVisibility);
        }
    }

    /**
     * Called by the ClickHandler built in the constructor. sourceId is not checked because the
     * button is the only source. With no view model set, the click is ignored.
     */
    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        // localize variables for thread safety
        final PersonalDetailsViewModel viewModel = this.viewModel;
        if ((viewModel != null)) {
            viewModel.onButtonClick(callbackArg_0);
        }
    }

    /**
     * Stores the view model, marks bit 37 and asks for a rebind. Bit 37 is in both view-model
     * masks in executeBindings, so button state and loading are re-read from the new object, and
     * ids 2 and 14 are re-registered to its LiveData. The id 32 sent to notifyPropertyChanged is
     * the one setVariable maps to this setter.
     */
    @Override
    public void setViewModel(@Nullable final PersonalDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            pendingFlags |= 0x2000000000L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    /**
     * Bit 30 makes the next pass re-read the name text and focus from the new helper and
     * re-register ids 11 and 5.
     */
    @Override
    public void setNameViewModel(@Nullable final CustomHintHelper nameViewModel) {
        this.nameViewModel = nameViewModel;
        synchronized (this) {
            pendingFlags |= 0x40000000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Bit 33 refreshes the last-name hint, focus, focus listener and text, re-registering ids 3,
     * 12 and 21.
     */
    @Override
    public void setLastNameViewModel(@Nullable final CustomHintHelper lastNameViewModel) {
        this.lastNameViewModel = lastNameViewModel;
        synchronized (this) {
            pendingFlags |= 0x200000000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Bit 29 refreshes surname focus, the focus listener and text, re-registering ids 8 and 24.
     */
    @Override
    public void setSurnameViewModel(@Nullable final CustomHintHelper surnameViewModel) {
        this.surnameViewModel = surnameViewModel;
        synchronized (this) {
            pendingFlags |= 0x20000000L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Bit 32 refreshes sex focus, text and hint, re-registering ids 4, 15 and 18.
     */
    @Override
    public void setSexViewModel(@Nullable final CustomHintHelper sexViewModel) {
        this.sexViewModel = sexViewModel;
        synchronized (this) {
            pendingFlags |= 0x100000000L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Bit 28 refreshes the phone focus listener, text, focus and hint, re-registering ids 13, 19
     * and 25.
     */
    @Override
    public void setPhoneViewModel(@Nullable final CustomHintHelper phoneViewModel) {
        this.phoneViewModel = phoneViewModel;
        synchronized (this) {
            pendingFlags |= 0x10000000L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Bit 27 refreshes the email text, focus listener, focus and hint, re-registering ids 9, 20
     * and 26.
     */
    @Override
    public void setEmailViewModel(@Nullable final CustomHintHelper emailViewModel) {
        this.emailViewModel = emailViewModel;
        synchronized (this) {
            pendingFlags |= 0x8000000L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Bit 31 refreshes the kinship focus listener, text and focus, re-registering ids 6 and 22.
     */
    @Override
    public void setKinshipViewModel(@Nullable final CustomHintHelper kinshipViewModel) {
        this.kinshipViewModel = kinshipViewModel;
        synchronized (this) {
            pendingFlags |= 0x80000000L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Bit 34 refreshes the dob text, focus and focus listener, re-registering ids 0 and 17.
     */
    @Override
    public void setDobViewModel(@Nullable final CustomHintHelper dobViewModel) {
        this.dobViewModel = dobViewModel;
        synchronized (this) {
            pendingFlags |= 0x400000000L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Bit 35 refreshes the policy text, focus and hint, re-registering ids 1, 7 and 23.
     */
    @Override
    public void setPolicyViewModel(@Nullable final CustomHintHelper policyViewModel) {
        this.policyViewModel = policyViewModel;
        synchronized (this) {
            pendingFlags |= 0x800000000L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * Bit 36 refreshes the address focus listener, focus and text, re-registering ids 10 and 16.
     */
    @Override
    public void setAddressViewModel(@Nullable final CustomHintHelper addressViewModel) {
        this.addressViewModel = addressViewModel;
        synchronized (this) {
            pendingFlags |= 0x1000000000L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /**
     * Reads both flag words under the lock, so the answer never mixes a half-finished
     * executeBindings reset with a new change.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
            if (pendingFlagsHigh != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Assigns rather than ORs. Bit 38 is in every mask executeBindings tests, so any bits it
     * overwrites would be covered anyway. The rebind request then runs a pass that re-reads every
     * row.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 274877906944L;
            pendingFlagsHigh = 0L;
        }
        requestRebind();
    }
}
