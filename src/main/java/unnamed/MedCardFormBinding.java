/*
 * Keeps a ten-field personal-details form in step with one CustomHintHelper per field and a
 * PersonalDetailsViewModel. Each helper's text, hint and focus LiveData, plus the view model's
 * card id, can-submit and loading LiveData, are observed under local ids 0 to 32. A change to one
 * of them sets the matching bit in dirtyFlags, and each variable setter sets one bit from 33 to
 * 43. executeBindings takes and clears those bits under the lock, re-reads only the groups whose
 * masks they hit, and pushes text, hints, labels, visibility and listeners into the views. Seven
 * editable inputs write typed text back through InverseBindingListeners, and the save button calls
 * validateAndSave on the view model.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import valvatec.dobrodoc.utils.CustomHintHelper;

/**
 * The casts in onFieldChange and setVariable narrow Object to MutableLiveData and helper types,
 * and those casts cannot be checked at run time.
 */
@SuppressWarnings("unchecked")
public class MedCardFormBinding
        extends ItemMedCardFullBinding
        implements ClickHandler.ClickListener {

    /**
     * Null tells mapBindings that this layout has no included sub-layouts to bind.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    // Views that only have an id, mapped to their index in the bindings array.
    public static final SparseIntArray VIEW_ID_INDICES = new SparseIntArray();

    static {
        // Indices 40 to 53 follow the slots 0 to 39 used by tagged views, and the second
        // constructor reads them back by position, for example bindings[50] as the address card
        // and bindings[53] as an image view.
        VIEW_ID_INDICES.put(valvatec.dobrodoc.R.id.cv_last_name, 40);
        VIEW_ID_INDICES.put(valvatec.dobrodoc.R.id.cv_name, 41);
        VIEW_ID_INDICES.put(valvatec.dobrodoc.R.id.cv_surname, 42);
        VIEW_ID_INDICES.put(valvatec.dobrodoc.R.id.cv_phone, 43);
        VIEW_ID_INDICES.put(valvatec.dobrodoc.R.id.cv_email, 44);
        VIEW_ID_INDICES.put(valvatec.dobrodoc.R.id.cv_dob, 45);
        VIEW_ID_INDICES.put(valvatec.dobrodoc.R.id.cv_sex, 46);
        VIEW_ID_INDICES.put(valvatec.dobrodoc.R.id.iv_arrow, 47);
        VIEW_ID_INDICES.put(valvatec.dobrodoc.R.id.cv_kinship, 48);
        VIEW_ID_INDICES.put(valvatec.dobrodoc.R.id.iv_arrow7, 49);
        VIEW_ID_INDICES.put(valvatec.dobrodoc.R.id.cv_address, 50);
        VIEW_ID_INDICES.put(valvatec.dobrodoc.R.id.iv_arrow8, 51);
        VIEW_ID_INDICES.put(valvatec.dobrodoc.R.id.cv_policy, 52);
        VIEW_ID_INDICES.put(valvatec.dobrodoc.R.id.ic_circle9, 53);
    }

    /**
     * Taken from bindings[0], the layout's root view group.
     */
    public final ConstraintLayout rootLayout;
    /**
     * Created once in the constructor with this binding as its listener and source id 1;
     * executeBindings attaches it to the save button only on a full invalidate.
     */
    public final View.OnClickListener clickListener;
    // Two-way bindings: copy the edited text back into the matching helper.
    public InverseBindingListener dobTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change of the date-of-birth input, because executeBindings
            // registers this listener through setTextWatcher, and reads the current text as a
            // String.
            String textValue = TextViewBindingAdapter.getTextString(dobInput);
            CustomHintHelper helper = dobHelper;

            // A missing helper or a helper without text LiveData drops the edit without error, so
            // typing before setDobHelper is called changes nothing in the model.
            int sum = helper != null ? 1 : 0;
            if (sum != 0) {
                MutableLiveData<String> liveData = helper.getText();
                sum = liveData != null ? 1 : 0;
                if (sum != 0) {
                    // setValue notifies even when the text is unchanged, so this comes back
                    // through onChangeDobText and a rebind; TextViewBindingAdapter.setText then
                    // sees matching text and leaves the input alone, which stops the echo and
                    // keeps the cursor where it is.
                    liveData.setValue(textValue);
                }
            }
        }
    };
    /**
     * Same write-back as the date-of-birth listener, but from the email input into emailHelper's
     * text LiveData.
     */
    public InverseBindingListener emailTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(emailInput);
            CustomHintHelper helper = emailHelper;

            // With no email helper or no text LiveData, the typed value is not stored anywhere.
            int sum = helper != null ? 1 : 0;
            if (sum != 0) {
                MutableLiveData<String> liveData = helper.getText();
                sum = liveData != null ? 1 : 0;
                if (sum != 0) {
                    liveData.setValue(textValue);
                }
            }
        }
    };
    /**
     * Writes the last-name input back into lastNameHelper's text; the resulting notification
     * arrives as local id 9.
     */
    public InverseBindingListener lastNameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(lastNameInput);
            CustomHintHelper helper = lastNameHelper;

            int sum = helper != null ? 1 : 0;
            if (sum != 0) {
                MutableLiveData<String> liveData = helper.getText();
                sum = liveData != null ? 1 : 0;
                if (sum != 0) {
                    liveData.setValue(textValue);
                }
            }
        }
    };
    /**
     * Writes the name input back into nameHelper's text; the resulting notification arrives as
     * local id 5.
     */
    public InverseBindingListener nameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(nameInput);
            CustomHintHelper helper = nameHelper;

            int sum = helper != null ? 1 : 0;
            if (sum != 0) {
                MutableLiveData<String> liveData = helper.getText();
                sum = liveData != null ? 1 : 0;
                if (sum != 0) {
                    liveData.setValue(textValue);
                }
            }
        }
    };
    /**
     * Writes the phone input back into phoneHelper's text; the resulting notification arrives as
     * local id 3.
     */
    public InverseBindingListener phoneTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(phoneInput);
            CustomHintHelper helper = phoneHelper;

            int sum = helper != null ? 1 : 0;
            if (sum != 0) {
                MutableLiveData<String> liveData = helper.getText();
                sum = liveData != null ? 1 : 0;
                if (sum != 0) {
                    liveData.setValue(textValue);
                }
            }
        }
    };
    /**
     * Writes the policy input back into policyHelper's text; the resulting notification arrives as
     * local id 10.
     */
    public InverseBindingListener policyTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(policyInput);
            CustomHintHelper helper = policyHelper;

            int sum = helper != null ? 1 : 0;
            if (sum != 0) {
                MutableLiveData<String> liveData = helper.getText();
                sum = liveData != null ? 1 : 0;
                if (sum != 0) {
                    liveData.setValue(textValue);
                }
            }
        }
    };
    /**
     * Writes the surname input back into surnameHelper's text; the resulting notification arrives
     * as local id 0.
     */
    public InverseBindingListener surnameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(surnameInput);
            CustomHintHelper helper = surnameHelper;

            int sum = helper != null ? 1 : 0;
            if (sum != 0) {
                MutableLiveData<String> liveData = helper.getText();
                sum = liveData != null ? 1 : 0;
                if (sum != 0) {
                    liveData.setValue(textValue);
                }
            }
        }
    };
    /**
     * Bit k for k from 0 to 32 marks a change in the LiveData registered under local id k. Bits 33
     * to 43 mark a replaced variable, and bit 44 means rebind everything. The initial -1 sets
     * every bit, but the constructor's invalidateAll narrows it to bit 44 before any pass runs.
     */
    public long dirtyFlags = -1L;
    /**
     * No method here sets this word to a nonzero value; it is cleared with dirtyFlags and counted
     * by hasPendingBindings.
     */
    public long dirtyFlagsExtra = -1L;

    /**
     * Inflation entry point: mapBindings walks the view tree under root and fills a 54-slot array,
     * placing tagged views by their tag and id-only views by VIEW_ID_INDICES.
     */
    public MedCardFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 54, INCLUDES, VIEW_ID_INDICES));
    }

    /**
     * The bindings array must come from mapBindings for this layout, because each slot index is
     * read at a fixed position and cast to a fixed view type.
     */
    public MedCardFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 33 is the number of local observable slots, ids 0 to 32 as used by onFieldChange and
        // updateLiveDataRegistration. The casts must stay in the parent constructor's parameter
        // order, since a swapped index would give a view the wrong field or throw
        // ClassCastException.
        super(bindingComponent, root, 33
                , (Button) bindings[38]
                , (CardView) bindings[50]
                , (CardView) bindings[45]
                , (CardView) bindings[44]
                , (CardView) bindings[48]
                , (CardView) bindings[40]
                , (CardView) bindings[41]
                , (CardView) bindings[43]
                , (CardView) bindings[52]
                , (CardView) bindings[46]
                , (CardView) bindings[42]
                , (TextView) bindings[23]
                , (TextView) bindings[27]
                , (TextView) bindings[31]
                , (TextView) bindings[34]
                , (EditText) bindings[19]
                , (EditText) bindings[4]
                , (EditText) bindings[8]
                , (EditText) bindings[16]
                , (EditText) bindings[37]
                , (EditText) bindings[12]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[13]
                , (TextView) bindings[17]
                , (TextView) bindings[20]
                , (TextView) bindings[24]
                , (TextView) bindings[28]
                , (TextView) bindings[32]
                , (TextView) bindings[35]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[10]
                , (TextView) bindings[14]
                , (TextView) bindings[18]
                , (TextView) bindings[21]
                , (TextView) bindings[25]
                , (TextView) bindings[29]
                , (TextView) bindings[33]
                , (TextView) bindings[36]
                , (ImageView) bindings[3]
                , (ImageView) bindings[7]
                , (ImageView) bindings[11]
                , (ImageView) bindings[15]
                , (ImageView) bindings[22]
                , (ImageView) bindings[26]
                , (ImageView) bindings[30]
                , (ImageView) bindings[53]
                , (ImageView) bindings[47]
                , (ImageView) bindings[49]
                , (ImageView) bindings[51]
                , (ProgressBar) bindings[39]
        );
        // Clears the layout tags that mapBindings used to find these views, so the tags do not
        // remain on the views after binding.
        this.saveButton.setTag(null);
        this.dobInput.setTag(null);
        this.sexInput.setTag(null);
        this.kinshipInput.setTag(null);
        this.addressInput.setTag(null);
        this.emailInput.setTag(null);
        this.lastNameInput.setTag(null);
        this.nameInput.setTag(null);
        this.phoneInput.setTag(null);
        this.policyInput.setTag(null);
        this.surnameInput.setTag(null);
        this.lastNameHint.setTag(null);
        this.nameHint.setTag(null);
        this.surnameHint.setTag(null);
        this.phoneHint.setTag(null);
        this.emailHint.setTag(null);
        this.dobHint.setTag(null);
        this.sexHint.setTag(null);
        this.kinshipHint.setTag(null);
        this.addressHint.setTag(null);
        this.policyHint.setTag(null);
        this.lastNameLabel.setTag(null);
        this.nameLabel.setTag(null);
        this.surnameLabel.setTag(null);
        this.phoneLabel.setTag(null);
        this.emailLabel.setTag(null);
        this.dobLabel.setTag(null);
        this.sexLabel.setTag(null);
        this.kinshipLabel.setTag(null);
        this.addressLabel.setTag(null);
        this.policyLabel.setTag(null);
        this.lastNameIcon.setTag(null);
        this.nameIcon.setTag(null);
        this.surnameIcon.setTag(null);
        this.phoneIcon.setTag(null);
        this.dobIcon.setTag(null);
        this.sexIcon.setTag(null);
        this.kinshipIcon.setTag(null);
        // The root is not passed to the parent constructor, so it is kept here and its tag is
        // cleared like the others.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // The id 1 is passed to ClickHandler; onClick below ignores sourceId, so this id does not
        // change what a click does.
        this.clickListener = new ClickHandler(this, 1);
        // Sets bit 44 and schedules the first pass, which registers every LiveData, fills every
        // view and installs listeners and watchers.
        invalidateAll();
    }

    /**
     * Called when a registered LiveData changes. localFieldId is the id passed to
     * updateLiveDataRegistration, so for example id 28 is the name helper's focus and reaches
     * onChangeNameFocus. A true return tells the base class to schedule a rebind.
     */
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object,
                                 final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSurnameText((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeAddressFocus((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangePolicyHint((MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangePhoneText((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeViewModelCardId((MutableLiveData<Long>) object, fieldId);
            case 5:
                return onChangeNameText((MutableLiveData<String>) object, fieldId);
            case 6:
                return onChangePolicyFocus((MutableLiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeAddressText((MutableLiveData<String>) object, fieldId);
            case 8:
                return onChangeDobFocus((MutableLiveData<Boolean>) object, fieldId);
            case 9:
                return onChangeLastNameText((MutableLiveData<String>) object, fieldId);
            case 10:
                return onChangePolicyText((MutableLiveData<String>) object, fieldId);
            case 11:
                return onChangeSurnameFocus((MutableLiveData<Boolean>) object, fieldId);
            case 12:
                return onChangeKinshipHint((MutableLiveData<String>) object, fieldId);
            case 13:
                return onChangeEmailText((MutableLiveData<String>) object, fieldId);
            case 14:
                return onChangeNameHint((MutableLiveData<String>) object, fieldId);
            case 15:
                return onChangeEmailHint((MutableLiveData<String>) object, fieldId);
            case 16:
                return onChangeSexText((MutableLiveData<String>) object, fieldId);
            case 17:
                return onChangeAddressHint((MutableLiveData<String>) object, fieldId);
            case 18:
                return onChangeSurnameHint((MutableLiveData<String>) object, fieldId);
            case 19:
                return onChangeViewModelCanSubmit((MutableLiveData<Boolean>) object, fieldId);
            case 20:
                return onChangeDobHint((MutableLiveData<String>) object, fieldId);
            case 21:
                return onChangeKinshipFocus((MutableLiveData<Boolean>) object, fieldId);
            case 22:
                return onChangePhoneHint((MutableLiveData<String>) object, fieldId);
            case 23:
                return onChangeSexFocus((MutableLiveData<Boolean>) object, fieldId);
            case 24:
                return onChangeEmailFocus((MutableLiveData<Boolean>) object, fieldId);
            case 25:
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
            case 26:
                return onChangeKinshipText((MutableLiveData<String>) object, fieldId);
            case 27:
                return onChangeLastNameFocus((MutableLiveData<Boolean>) object, fieldId);
            case 28:
                return onChangeNameFocus((MutableLiveData<Boolean>) object, fieldId);
            case 29:
                return onChangeDobText((MutableLiveData<String>) object, fieldId);
            case 30:
                return onChangePhoneFocus((MutableLiveData<Boolean>) object, fieldId);
            case 31:
                return onChangeSexHint((MutableLiveData<String>) object, fieldId);
            case 32:
                return onChangeLastNameHint((MutableLiveData<String>) object, fieldId);
        }
        // An id outside 0 to 32 marks nothing and asks for no rebind.
        return false;
    }

    /**
     * LiveData changes arrive with fieldId 0. Any other fieldId is ignored and returns false, so
     * no bit is set and no rebind follows.
     */
    public final boolean onChangeSurnameText(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                // Locks on this because executeBindings reads and clears dirtyFlags under the same
                // lock; without it, a bit set during that read-and-clear could be lost.
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 1 sets bit 1 (0x2), which the address group in executeBindings tests to recompute
     * label and hint visibility.
     */
    public final boolean onChangeAddressFocus(final MutableLiveData<Boolean> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 2 (0x4) makes the next pass re-read only the policy hint and copy it into both the
     * policy hint and label views.
     */
    public final boolean onChangePolicyHint(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 3 (0x8) limits the next pass to re-reading phone text and setting it on the phone input.
     */
    public final boolean onChangePhoneText(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 4 (0x10) makes the next pass recompute whether the card is new and refresh the save
     * button's text.
     */
    public final boolean onChangeViewModelCardId(final MutableLiveData<Long> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 5 (0x20) selects only the name-text step inside the name group.
     */
    public final boolean onChangeNameText(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 6 (0x40) refreshes policy hint and label visibility.
     */
    public final boolean onChangePolicyFocus(final MutableLiveData<Boolean> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 7 (0x80) pushes address text into addressInput; the address input has no write-back
     * listener, so changes go only from model to view.
     */
    public final boolean onChangeAddressText(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 8 (0x100) recomputes the date-of-birth hint, label and icon visibility.
     */
    public final boolean onChangeDobFocus(final MutableLiveData<Boolean> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 9 (0x200) re-reads last-name text; this is also how the lastNameTextListener write-back
     * returns.
     */
    public final boolean onChangeLastNameText(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 10 (0x400) re-reads policy text into policyInput.
     */
    public final boolean onChangePolicyText(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 11 (0x800) recomputes surname hint, label and icon visibility.
     */
    public final boolean onChangeSurnameFocus(final MutableLiveData<Boolean> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 12 (0x1000) re-reads the kinship hint into both the kinship hint and label views.
     */
    public final boolean onChangeKinshipHint(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 13 (0x2000) re-reads email text into emailInput.
     */
    public final boolean onChangeEmailText(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 14 (0x4000) re-reads the name hint into nameHint and nameLabel.
     */
    public final boolean onChangeNameHint(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 15 (0x8000) re-reads the email hint into emailHint and emailLabel.
     */
    public final boolean onChangeEmailHint(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 16 (0x10000) pushes sex text into sexInput; that input has no write-back listener.
     */
    public final boolean onChangeSexText(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 17 (0x20000) re-reads the address hint into the address hint and label views.
     */
    public final boolean onChangeAddressHint(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 18 (0x40000) re-reads the surname hint into the surname hint and label views.
     */
    public final boolean onChangeSurnameHint(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 19 (0x80000) makes the next pass re-read canSubmit and update whether the save button is
     * enabled.
     */
    public final boolean onChangeViewModelCanSubmit(final MutableLiveData<Boolean> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 20 (0x100000) re-reads the date-of-birth hint into the hint and label views.
     */
    public final boolean onChangeDobHint(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 21 (0x200000) recomputes kinship hint, label and icon visibility.
     */
    public final boolean onChangeKinshipFocus(final MutableLiveData<Boolean> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x200000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 22 (0x400000) re-reads the phone hint into the hint and label views.
     */
    public final boolean onChangePhoneHint(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x400000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 23 (0x800000) recomputes sex hint, label and icon visibility.
     */
    public final boolean onChangeSexFocus(final MutableLiveData<Boolean> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x800000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 24 (0x1000000) recomputes email hint and label visibility.
     */
    public final boolean onChangeEmailFocus(final MutableLiveData<Boolean> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1000000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 25 (0x2000000) makes the next pass re-read loading and show or hide the progress bar.
     */
    public final boolean onChangeViewModelLoading(final MutableLiveData<Boolean> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2000000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 26 (0x4000000) pushes kinship text into kinshipInput, which has no write-back listener.
     */
    public final boolean onChangeKinshipText(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4000000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 27 (0x8000000) recomputes last-name hint, label and icon visibility.
     */
    public final boolean onChangeLastNameFocus(final MutableLiveData<Boolean> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8000000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 28 (0x10000000) recomputes name hint, label and icon visibility.
     */
    public final boolean onChangeNameFocus(final MutableLiveData<Boolean> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10000000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 29 (0x20000000) re-reads date-of-birth text into dobInput.
     */
    public final boolean onChangeDobText(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20000000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 30 (0x40000000) recomputes phone hint, label and icon visibility.
     */
    public final boolean onChangePhoneFocus(final MutableLiveData<Boolean> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40000000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The L suffix matters for bit 31: as an int, 0x80000000 is negative and would widen to a long
     * with all upper 32 bits set, marking every group dirty.
     */
    public final boolean onChangeSexHint(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80000000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 32 is beyond int range, so this and every later mask must be long literals.
     */
    public final boolean onChangeLastNameHint(final MutableLiveData<String> field, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100000000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter. The id decides the cast, so a value of the wrong
     * type for its id throws ClassCastException here.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (20 == variableId) {
            setNameHelper((CustomHintHelper) variable);
        } else if (10 == variableId) {
            setEmailHelper((CustomHintHelper) variable);
        } else if (1 == variableId) {
            setAddressHelper((CustomHintHelper) variable);
        } else if (22 == variableId) {
            setPhoneHelper((CustomHintHelper) variable);
        } else if (17 == variableId) {
            setKinshipHelper((CustomHintHelper) variable);
        } else if (26 == variableId) {
            setSexHelper((CustomHintHelper) variable);
        } else if (24 == variableId) {
            setPolicyHelper((CustomHintHelper) variable);
        } else if (32 == variableId) {
            setViewModel((PersonalDetailsViewModel) variable);
        } else if (18 == variableId) {
            setLastNameHelper((CustomHintHelper) variable);
        } else if (8 == variableId) {
            setDobHelper((CustomHintHelper) variable);
        } else if (27 == variableId) {
            setSurnameHelper((CustomHintHelper) variable);
        } else {
            // Unknown ids return false so the caller can tell that this binding did not take the
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 35 (0x800000000), which is part of every address sub-mask. The next pass therefore
     * re-reads focus, text and hint from the new helper and moves registrations 1, 7 and 17 onto
     * its LiveData. A null helper unregisters them and clears the views.
     */
    @Override
    public void setAddressHelper(final CustomHintHelper addressHelper) {
        this.addressHelper = addressHelper;
        synchronized (this) {
            dirtyFlags |= 0x800000000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Bit 42 (0x40000000000) refreshes every date-of-birth step, including its focus listener, and
     * moves registrations 8, 20 and 29 onto the new helper.
     */
    @Override
    public void setDobHelper(final CustomHintHelper dobHelper) {
        this.dobHelper = dobHelper;
        synchronized (this) {
            dirtyFlags |= 0x40000000000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Bit 34 (0x400000000) refreshes email text, hint, focus and focus listener from the new
     * helper.
     */
    @Override
    public void setEmailHelper(final CustomHintHelper emailHelper) {
        this.emailHelper = emailHelper;
        synchronized (this) {
            dirtyFlags |= 0x400000000L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Bit 37 (0x2000000000) refreshes kinship hint, focus and text; kinship has no focus listener
     * to install.
     */
    @Override
    public void setKinshipHelper(final CustomHintHelper kinshipHelper) {
        this.kinshipHelper = kinshipHelper;
        synchronized (this) {
            dirtyFlags |= 0x2000000000L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Bit 41 (0x20000000000) refreshes last-name text, hint, focus and focus listener.
     */
    @Override
    public void setLastNameHelper(final CustomHintHelper lastNameHelper) {
        this.lastNameHelper = lastNameHelper;
        synchronized (this) {
            dirtyFlags |= 0x20000000000L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Bit 33 (0x200000000) is in all four name sub-masks, so replacing the helper re-reads
     * everything the name field shows.
     */
    @Override
    public void setNameHelper(final CustomHintHelper nameHelper) {
        this.nameHelper = nameHelper;
        synchronized (this) {
            dirtyFlags |= 0x200000000L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Bit 36 (0x1000000000) refreshes phone text, hint, focus and focus listener.
     */
    @Override
    public void setPhoneHelper(final CustomHintHelper phoneHelper) {
        this.phoneHelper = phoneHelper;
        synchronized (this) {
            dirtyFlags |= 0x1000000000L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Bit 39 (0x8000000000) refreshes policy hint, focus, text and focus listener.
     */
    @Override
    public void setPolicyHelper(final CustomHintHelper policyHelper) {
        this.policyHelper = policyHelper;
        synchronized (this) {
            dirtyFlags |= 0x8000000000L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /**
     * Bit 38 (0x4000000000) refreshes sex text, focus and hint; no focus listener is installed for
     * sex.
     */
    @Override
    public void setSexHelper(final CustomHintHelper sexHelper) {
        this.sexHelper = sexHelper;
        synchronized (this) {
            dirtyFlags |= 0x4000000000L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * Bit 43 (0x80000000000) refreshes surname text, focus, hint and focus listener.
     */
    @Override
    public void setSurnameHelper(final CustomHintHelper surnameHelper) {
        this.surnameHelper = surnameHelper;
        synchronized (this) {
            dirtyFlags |= 0x80000000000L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Reads the field once so a concurrent setViewModel cannot change it between the null check
     * and the call. With no view model set, a click does nothing.
     */
    @Override
    public final void onClick(final int sourceId, final View view) {
        final PersonalDetailsViewModel viewModel = this.viewModel;

        final int sum = viewModel != null ? 1 : 0;
        if (sum != 0) {
            viewModel.validateAndSave(view);
        }
    }

    /**
     * Bit 40 (0x10000000000) makes the next pass re-read card id, canSubmit and loading from the
     * new view model and re-register ids 4, 19 and 25.
     */
    @Override
    public void setViewModel(final PersonalDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10000000000L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    /**
     * Runs in two phases. First each field group whose mask meets the snapshot of dirty bits reads
     * its LiveData, registers it and computes values. Then each view update runs only if its own
     * mask meets the same bits. Every mask includes bit 44, so a full invalidate refreshes
     * everything.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Take-and-clear under the lock means a change that arrives during the pass sets a fresh
        // bit and is handled by a later pass, not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
            this.dirtyFlagsExtra = 0;
        }

        // Local copies keep the whole pass on one consistent set of helpers even if a setter runs
        // on another thread midway.
        final CustomHintHelper nameHelper = this.nameHelper;
        final CustomHintHelper emailHelper = this.emailHelper;
        final CustomHintHelper addressHelper = this.addressHelper;
        final CustomHintHelper phoneHelper = this.phoneHelper;
        final CustomHintHelper kinshipHelper = this.kinshipHelper;
        final CustomHintHelper sexHelper = this.sexHelper;
        final CustomHintHelper policyHelper = this.policyHelper;
        final PersonalDetailsViewModel viewModel = this.viewModel;
        final CustomHintHelper lastNameHelper = this.lastNameHelper;
        final CustomHintHelper dobHelper = this.dobHelper;
        final CustomHintHelper surnameHelper = this.surnameHelper;

        // A focused field hides its hint (and icon) and shows its floating label.
        String nameTextValue = null;
        // These defaults apply only when a group is skipped. In that case the matching view update
        // is skipped too, because each view-update mask is a subset of its group mask.
        String nameHintValue = null;
        View.OnFocusChangeListener nameFocusListener = null;
        int nameHintVisibility = 0;
        int nameLabelVisibility = 0;

        String emailTextValue = null;
        String emailHintValue = null;
        View.OnFocusChangeListener emailFocusListener = null;
        int emailHintVisibility = 0;
        int emailLabelVisibility = 0;

        String addressTextValue = null;
        String addressHintValue = null;
        int addressHintVisibility = 0;
        int addressLabelVisibility = 0;

        String phoneTextValue = null;
        String phoneHintValue = null;
        View.OnFocusChangeListener phoneFocusListener = null;
        int phoneHintVisibility = 0;
        int phoneLabelVisibility = 0;

        String kinshipTextValue = null;
        String kinshipHintValue = null;
        int kinshipHintVisibility = 0;
        int kinshipLabelVisibility = 0;

        String sexTextValue = null;
        String sexHintValue = null;
        int sexHintVisibility = 0;
        int sexLabelVisibility = 0;

        String policyTextValue = null;
        String policyHintValue = null;
        View.OnFocusChangeListener policyFocusListener = null;
        int policyHintVisibility = 0;
        int policyLabelVisibility = 0;

        boolean canSubmit = false;
        String buttonText = null;
        int progressVisibility = 0;

        String lastNameTextValue = null;
        String lastNameHintValue = null;
        View.OnFocusChangeListener lastNameFocusListener = null;
        int lastNameHintVisibility = 0;
        int lastNameLabelVisibility = 0;

        String dobTextValue = null;
        String dobHintValue = null;
        View.OnFocusChangeListener dobFocusListener = null;
        int dobHintVisibility = 0;
        int dobLabelVisibility = 0;

        String surnameTextValue = null;
        String surnameHintValue = null;
        View.OnFocusChangeListener surnameFocusListener = null;
        int surnameHintVisibility = 0;
        int surnameLabelVisibility = 0;

        // The mask is bit 44, bit 33 (name helper), bit 28 (focus), bit 14 (hint) and bit 5
        // (text). For example, the name field gains focus: id 28 sets 0x10000000, this group runs,
        // only the focus step matches, focused is true, hint and icon become GONE (8) and the
        // label becomes VISIBLE (0).
        if ((dirtyFlags & 0x100210004020L) != 0L) {
            if ((dirtyFlags & 0x100200000020L) != 0L) {
                LiveData<String> text = null;
                if (nameHelper != null) {
                    text = nameHelper.getText();
                }
                // Moves local slot 5 to this LiveData, or to nothing if it is null, so later text
                // changes come back through onFieldChange as id 5.
                updateLiveDataRegistration(5, text);
                if (text != null) {
                    nameTextValue = text.getValue();
                }
            }

            if ((dirtyFlags & 0x100200004000L) != 0L) {
                LiveData<String> hint = null;
                if (nameHelper != null) {
                    hint = nameHelper.getHint();
                }
                updateLiveDataRegistration(14, hint);
                if (hint != null) {
                    nameHintValue = hint.getValue();
                }
            }

            // The focus listener is fetched only when the helper was replaced or on a full
            // invalidate, because a plain text, hint or focus change leaves it the same.
            if ((dirtyFlags & 0x100200000000L) != 0L && nameHelper != null) {
                nameFocusListener = nameHelper.getFocusListener();
            }

            final long nameFocusFlags = dirtyFlags & 0x100210000000L;
            if (nameFocusFlags != 0L) {
                LiveData<Boolean> focus = null;
                if (nameHelper != null) {
                    focus = nameHelper.getFocus();
                }
                updateLiveDataRegistration(28, focus);
                // safeUnbox turns a missing LiveData or a null value into false, so an unset focus
                // shows the hint and hides the label.
                final boolean focused = safeUnbox(focus != null ? focus.getValue() : null);
                if (nameFocusFlags != 0L) {
                    dirtyFlags |= focused ? 72057594037927936L : 36028797018963968L;
                }
                // 8 and 0 are View.GONE and View.VISIBLE. The hint and the label always get
                // opposite visibility, and the icon later reuses the hint's value.
                nameHintVisibility = focused ? 8 : 0;
                nameLabelVisibility = focused ? 0 : 8;
            }
        }

        // Email group: bit 44, bit 34 (helper), bit 24 (focus), bit 15 (hint) and bit 13 (text).
        if ((dirtyFlags & 0x10040100a000L) != 0L) {
            if ((dirtyFlags & 0x100400000000L) != 0L && emailHelper != null) {
                emailFocusListener = emailHelper.getFocusListener();
            }

            if ((dirtyFlags & 0x100400002000L) != 0L) {
                LiveData<String> text = null;
                if (emailHelper != null) {
                    text = emailHelper.getText();
                }
                updateLiveDataRegistration(13, text);
                if (text != null) {
                    emailTextValue = text.getValue();
                }
            }

            if ((dirtyFlags & 0x100400008000L) != 0L) {
                LiveData<String> hint = null;
                if (emailHelper != null) {
                    hint = emailHelper.getHint();
                }
                updateLiveDataRegistration(15, hint);
                if (hint != null) {
                    emailHintValue = hint.getValue();
                }
            }

            if ((dirtyFlags & 0x100401000000L) != 0L) {
                LiveData<Boolean> focus = null;
                if (emailHelper != null) {
                    focus = emailHelper.getFocus();
                }
                updateLiveDataRegistration(24, focus);
                final boolean focused = safeUnbox(focus != null ? focus.getValue() : null);
                emailLabelVisibility = focused ? 0 : 8;
                emailHintVisibility = focused ? 8 : 0;
            }
        }

        // Address group: bit 44, bit 35 (helper), bit 17 (hint), bit 7 (text) and bit 1 (focus).
        // No focus listener is fetched for address.
        if ((dirtyFlags & 0x100800020082L) != 0L) {
            final long addressFocusFlags = dirtyFlags & 0x100800000002L;
            if (addressFocusFlags != 0L) {
                LiveData<Boolean> focus = null;
                if (addressHelper != null) {
                    focus = addressHelper.getFocus();
                }
                updateLiveDataRegistration(1, focus);
                final boolean focused = safeUnbox(focus != null ? focus.getValue() : null);
                if (addressFocusFlags != 0L) {
                    if (focused) {
                        dirtyFlags = dirtyFlags | 0x1000000000000L | 1125899906842624L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x800000000000L | 562949953421312L;
                    }
                }
                addressLabelVisibility = focused ? 0 : 8;
                addressHintVisibility = focused ? 8 : 0;
            }

            if ((dirtyFlags & 0x100800000080L) != 0L) {
                LiveData<String> text = null;
                if (addressHelper != null) {
                    text = addressHelper.getText();
                }
                updateLiveDataRegistration(7, text);
                if (text != null) {
                    addressTextValue = text.getValue();
                }
            }

            if ((dirtyFlags & 0x100800020000L) != 0L) {
                LiveData<String> hint = null;
                if (addressHelper != null) {
                    hint = addressHelper.getHint();
                }
                updateLiveDataRegistration(17, hint);
                if (hint != null) {
                    addressHintValue = hint.getValue();
                }
            }
        }

        // Phone group: bit 44, bit 36 (helper), bit 30 (focus), bit 22 (hint) and bit 3 (text).
        if ((dirtyFlags & 0x101040400008L) != 0L) {
            if ((dirtyFlags & 0x101000000000L) != 0L && phoneHelper != null) {
                phoneFocusListener = phoneHelper.getFocusListener();
            }

            if ((dirtyFlags & 0x101000000008L) != 0L) {
                LiveData<String> text = null;
                if (phoneHelper != null) {
                    text = phoneHelper.getText();
                }
                updateLiveDataRegistration(3, text);
                if (text != null) {
                    phoneTextValue = text.getValue();
                }
            }

            if ((dirtyFlags & 0x101000400000L) != 0L) {
                LiveData<String> hint = null;
                if (phoneHelper != null) {
                    hint = phoneHelper.getHint();
                }
                updateLiveDataRegistration(22, hint);
                if (hint != null) {
                    phoneHintValue = hint.getValue();
                }
            }

            if ((dirtyFlags & 0x101040000000L) != 0L) {
                LiveData<Boolean> focus = null;
                if (phoneHelper != null) {
                    focus = phoneHelper.getFocus();
                }
                updateLiveDataRegistration(30, focus);
                final boolean focused = safeUnbox(focus != null ? focus.getValue() : null);
                phoneLabelVisibility = focused ? 0 : 8;
                phoneHintVisibility = focused ? 8 : 0;
            }
        }

        // Kinship group: bit 44, bit 37 (helper), bit 26 (text), bit 21 (focus) and bit 12 (hint).
        if ((dirtyFlags & 0x102004201000L) != 0L) {
            if ((dirtyFlags & 0x102000001000L) != 0L) {
                LiveData<String> hint = null;
                if (kinshipHelper != null) {
                    hint = kinshipHelper.getHint();
                }
                updateLiveDataRegistration(12, hint);
                if (hint != null) {
                    kinshipHintValue = hint.getValue();
                }
            }

            if ((dirtyFlags & 0x102000200000L) != 0L) {
                LiveData<Boolean> focus = null;
                if (kinshipHelper != null) {
                    focus = kinshipHelper.getFocus();
                }
                updateLiveDataRegistration(21, focus);
                final boolean focused = safeUnbox(focus != null ? focus.getValue() : null);
                kinshipLabelVisibility = focused ? 0 : 8;
                kinshipHintVisibility = focused ? 8 : 0;
            }

            if ((dirtyFlags & 0x102004000000L) != 0L) {
                LiveData<String> text = null;
                if (kinshipHelper != null) {
                    text = kinshipHelper.getText();
                }
                updateLiveDataRegistration(26, text);
                if (text != null) {
                    kinshipTextValue = text.getValue();
                }
            }
        }

        // Sex group: bit 44, bit 38 (helper), bit 31 (hint), bit 23 (focus) and bit 16 (text).
        if ((dirtyFlags & 0x104080810000L) != 0L) {
            if ((dirtyFlags & 0x104000010000L) != 0L) {
                LiveData<String> text = null;
                if (sexHelper != null) {
                    text = sexHelper.getText();
                }
                updateLiveDataRegistration(16, text);
                if (text != null) {
                    sexTextValue = text.getValue();
                }
            }

            final long sexFocusFlags = dirtyFlags & 0x104000800000L;
            if (sexFocusFlags != 0L) {
                LiveData<Boolean> focus = null;
                if (sexHelper != null) {
                    focus = sexHelper.getFocus();
                }
                updateLiveDataRegistration(23, focus);
                final boolean focused = safeUnbox(focus != null ? focus.getValue() : null);
                if (sexFocusFlags != 0L) {
                    dirtyFlags |= focused ? 18014398509481984L : 9007199254740992L;
                }
                sexLabelVisibility = focused ? 0 : 8;
                sexHintVisibility = focused ? 8 : 0;
            }

            if ((dirtyFlags & 0x104080000000L) != 0L) {
                LiveData<String> hint = null;
                if (sexHelper != null) {
                    hint = sexHelper.getHint();
                }
                updateLiveDataRegistration(31, hint);
                if (hint != null) {
                    sexHintValue = hint.getValue();
                }
            }
        }

        // Policy group: bit 44, bit 39 (helper), bit 10 (text), bit 6 (focus) and bit 2 (hint).
        if ((dirtyFlags & 0x108000000444L) != 0L) {
            if ((dirtyFlags & 0x108000000004L) != 0L) {
                LiveData<String> hint = null;
                if (policyHelper != null) {
                    hint = policyHelper.getHint();
                }
                updateLiveDataRegistration(2, hint);
                if (hint != null) {
                    policyHintValue = hint.getValue();
                }
            }

            final long policyFocusFlags = dirtyFlags & 0x108000000040L;
            if (policyFocusFlags != 0L) {
                LiveData<Boolean> focus = null;
                if (policyHelper != null) {
                    focus = policyHelper.getFocus();
                }
                updateLiveDataRegistration(6, focus);
                final boolean focused = safeUnbox(focus != null ? focus.getValue() : null);
                if (policyFocusFlags != 0L) {
                    dirtyFlags |= focused ? 4611686018427387904L : 2305843009213693952L;
                }
                policyLabelVisibility = focused ? 0 : 8;
                policyHintVisibility = focused ? 8 : 0;
            }

            if ((dirtyFlags & 0x108000000400L) != 0L) {
                LiveData<String> text = null;
                if (policyHelper != null) {
                    text = policyHelper.getText();
                }
                updateLiveDataRegistration(10, text);
                if (text != null) {
                    policyTextValue = text.getValue();
                }
            }

            if ((dirtyFlags & 0x108000000000L) != 0L && policyHelper != null) {
                policyFocusListener = policyHelper.getFocusListener();
            }
        }

        // View-model group: bit 44, bit 40 (view model), bit 25 (loading), bit 19 (canSubmit) and
        // bit 4 (card id).
        if ((dirtyFlags & 0x110002080010L) != 0L) {
            final long cardIdFlags = dirtyFlags & 0x110000000010L;
            if (cardIdFlags != 0L) {
                LiveData<Long> cardId = null;
                if (viewModel != null) {
                    cardId = viewModel.getCardId();
                }
                updateLiveDataRegistration(4, cardId);
                // A card id of -1 means the card is not created yet.
                final boolean isNewCard = safeUnbox(cardId != null ? cardId.getValue() : null) == -1L;
                if (cardIdFlags != 0L) {
                    dirtyFlags |= isNewCard ? 4503599627370496L : 2251799813685248L;
                }
                // A null or missing card id unboxes to 0, not -1, so the button shows the save
                // text; only an actual -1 selects the create text.
                buttonText = this.saveButton.getResources()
                        .getString(isNewCard ? valvatec.dobrodoc.R.string.create_med_card : valvatec.dobrodoc.R.string.save);
            }

            if ((dirtyFlags & 0x110000080000L) != 0L) {
                LiveData<Boolean> canSubmitData = null;
                if (viewModel != null) {
                    canSubmitData = viewModel.getCanSubmit();
                }
                updateLiveDataRegistration(19, canSubmitData);
                // A missing view model or a null value gives false, so the button is set as not
                // submittable until the view model reports otherwise.
                canSubmit = safeUnbox(canSubmitData != null ? canSubmitData.getValue() : null);
            }

            final long loadingFlags = dirtyFlags & 0x110002000000L;
            if (loadingFlags != 0L) {
                LiveData<Boolean> loading = null;
                if (viewModel != null) {
                    loading = viewModel.getLoading();
                }
                updateLiveDataRegistration(25, loading);
                final boolean isLoading = safeUnbox(loading != null ? loading.getValue() : null);
                if (loadingFlags != 0L && !isLoading) {
                    dirtyFlags |= 0x8000000000000000L;
                }
                // The progress bar is VISIBLE (0) only while loading is true, and GONE (8) for
                // false or null.
                progressVisibility = isLoading ? 0 : 8;
            }
        }

        // Last-name group: bit 44, bit 41 (helper), bit 32 (hint), bit 27 (focus) and bit 9
        // (text).
        if ((dirtyFlags & 0x120108000200L) != 0L) {
            if ((dirtyFlags & 0x120000000200L) != 0L) {
                LiveData<String> text = null;
                if (lastNameHelper != null) {
                    text = lastNameHelper.getText();
                }
                updateLiveDataRegistration(9, text);
                if (text != null) {
                    lastNameTextValue = text.getValue();
                }
            }

            if ((dirtyFlags & 0x120000000000L) != 0L && lastNameHelper != null) {
                lastNameFocusListener = lastNameHelper.getFocusListener();
            }

            final long lastNameFocusFlags = dirtyFlags & 0x120008000000L;
            if (lastNameFocusFlags != 0L) {
                LiveData<Boolean> focus = null;
                if (lastNameHelper != null) {
                    focus = lastNameHelper.getFocus();
                }
                updateLiveDataRegistration(27, focus);
                final boolean focused = safeUnbox(focus != null ? focus.getValue() : null);
                if (lastNameFocusFlags != 0L) {
                    if (focused) {
                        dirtyFlags = dirtyFlags | 0x400000000000L | 288230376151711744L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x200000000000L | 144115188075855872L;
                    }
                }
                lastNameHintVisibility = focused ? 8 : 0;
                lastNameLabelVisibility = focused ? 0 : 8;
            }

            if ((dirtyFlags & 0x120100000000L) != 0L) {
                LiveData<String> hint = null;
                if (lastNameHelper != null) {
                    hint = lastNameHelper.getHint();
                }
                updateLiveDataRegistration(32, hint);
                if (hint != null) {
                    lastNameHintValue = hint.getValue();
                }
            }
        }

        // Date-of-birth group: bit 44, bit 42 (helper), bit 29 (text), bit 20 (hint) and bit 8
        // (focus).
        if ((dirtyFlags & 0x140020100100L) != 0L) {
            final long dobFocusFlags = dirtyFlags & 0x140000000100L;
            if (dobFocusFlags != 0L) {
                LiveData<Boolean> focus = null;
                if (dobHelper != null) {
                    focus = dobHelper.getFocus();
                }
                updateLiveDataRegistration(8, focus);
                final boolean focused = safeUnbox(focus != null ? focus.getValue() : null);
                if (dobFocusFlags != 0L) {
                    dirtyFlags |= focused ? 1152921504606846976L : 576460752303423488L;
                }
                dobHintVisibility = focused ? 8 : 0;
                dobLabelVisibility = focused ? 0 : 8;
            }

            if ((dirtyFlags & 0x140000000000L) != 0L && dobHelper != null) {
                dobFocusListener = dobHelper.getFocusListener();
            }

            if ((dirtyFlags & 0x140000100000L) != 0L) {
                LiveData<String> hint = null;
                if (dobHelper != null) {
                    hint = dobHelper.getHint();
                }
                updateLiveDataRegistration(20, hint);
                if (hint != null) {
                    dobHintValue = hint.getValue();
                }
            }

            if ((dirtyFlags & 0x140020000000L) != 0L) {
                LiveData<String> text = null;
                if (dobHelper != null) {
                    text = dobHelper.getText();
                }
                updateLiveDataRegistration(29, text);
                if (text != null) {
                    dobTextValue = text.getValue();
                }
            }
        }

        // Surname group: bit 44, bit 43 (helper), bit 18 (hint), bit 11 (focus) and bit 0 (text).
        if ((dirtyFlags & 0x180000040801L) != 0L) {
            if ((dirtyFlags & 0x180000000001L) != 0L) {
                LiveData<String> text = null;
                if (surnameHelper != null) {
                    text = surnameHelper.getText();
                }
                updateLiveDataRegistration(0, text);
                if (text != null) {
                    surnameTextValue = text.getValue();
                }
            }

            if ((dirtyFlags & 0x180000000800L) != 0L) {
                LiveData<Boolean> focus = null;
                if (surnameHelper != null) {
                    focus = surnameHelper.getFocus();
                }
                updateLiveDataRegistration(11, focus);
                final boolean focused = safeUnbox(focus != null ? focus.getValue() : null);
                surnameLabelVisibility = focused ? 0 : 8;
                surnameHintVisibility = focused ? 8 : 0;
            }

            if ((dirtyFlags & 0x180000040000L) != 0L) {
                LiveData<String> hint = null;
                if (surnameHelper != null) {
                    hint = surnameHelper.getHint();
                }
                updateLiveDataRegistration(18, hint);
                if (hint != null) {
                    surnameHintValue = hint.getValue();
                }
            }

            if ((dirtyFlags & 0x180000000000L) != 0L && surnameHelper != null) {
                surnameFocusListener = surnameHelper.getFocusListener();
            }
        }

        // Bit 44 alone: the click listener and the seven text watchers depend on no variable, so
        // they are installed only when invalidateAll requests a full pass.
        if ((dirtyFlags & 0x100000000000L) != 0L) {
            this.saveButton.setOnClickListener(clickListener);
            // Only the InverseBindingListener is given, so typing runs the matching write-back
            // listener; sex, kinship and address get no watcher and only show model text.
            TextViewBindingAdapter.setTextWatcher(this.dobInput, null, null, null, this.dobTextListener);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.emailTextListener);
            TextViewBindingAdapter.setTextWatcher(this.lastNameInput, null, null, null, this.lastNameTextListener);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.nameTextListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, this.phoneTextListener);
            TextViewBindingAdapter.setTextWatcher(this.policyInput, null, null, null, this.policyTextListener);
            TextViewBindingAdapter.setTextWatcher(this.surnameInput, null, null, null, this.surnameTextListener);
        }

        // Runs when canSubmit, the view model or bit 44 changes, using the value computed in the
        // view-model group.
        if ((dirtyFlags & 0x110000080000L) != 0L) {
            BindingAdapters.setButtonEnabled(this.saveButton, canSubmit);
        }

        // Uses the text resolved from the card id; both the create and the save strings come from
        // the button's resources.
        if ((dirtyFlags & 0x110000000010L) != 0L) {
            TextViewBindingAdapter.setText(this.saveButton, buttonText);
        }

        // TextViewBindingAdapter.setText does nothing when the new text matches the view's text,
        // or when it is null and the view is empty. This stops a write-back echo from resetting
        // the cursor.
        if ((dirtyFlags & 0x140020000000L) != 0L) {
            TextViewBindingAdapter.setText(this.dobInput, dobTextValue);
        }

        // A replaced or null helper gives a new or null listener, so the old helper's focus
        // listener is detached.
        if ((dirtyFlags & 0x140000000000L) != 0L) {
            this.dobInput.setOnFocusChangeListener(dobFocusListener);
        }

        // The sex, kinship and address inputs take text from the model only; no listener here
        // writes their edits back.
        if ((dirtyFlags & 0x104000010000L) != 0L) {
            TextViewBindingAdapter.setText(this.sexInput, sexTextValue);
        }

        if ((dirtyFlags & 0x102004000000L) != 0L) {
            TextViewBindingAdapter.setText(this.kinshipInput, kinshipTextValue);
        }

        if ((dirtyFlags & 0x100800000080L) != 0L) {
            TextViewBindingAdapter.setText(this.addressInput, addressTextValue);
        }

        if ((dirtyFlags & 0x100400002000L) != 0L) {
            TextViewBindingAdapter.setText(this.emailInput, emailTextValue);
        }

        if ((dirtyFlags & 0x100400000000L) != 0L) {
            this.emailInput.setOnFocusChangeListener(emailFocusListener);
        }

        if ((dirtyFlags & 0x120000000200L) != 0L) {
            TextViewBindingAdapter.setText(this.lastNameInput, lastNameTextValue);
        }

        if ((dirtyFlags & 0x120000000000L) != 0L) {
            this.lastNameInput.setOnFocusChangeListener(lastNameFocusListener);
        }

        if ((dirtyFlags & 0x100200000020L) != 0L) {
            TextViewBindingAdapter.setText(this.nameInput, nameTextValue);
        }

        if ((dirtyFlags & 0x100200000000L) != 0L) {
            this.nameInput.setOnFocusChangeListener(nameFocusListener);
        }

        if ((dirtyFlags & 0x101000000008L) != 0L) {
            TextViewBindingAdapter.setText(this.phoneInput, phoneTextValue);
        }

        if ((dirtyFlags & 0x101000000000L) != 0L) {
            this.phoneInput.setOnFocusChangeListener(phoneFocusListener);
        }

        if ((dirtyFlags & 0x108000000400L) != 0L) {
            TextViewBindingAdapter.setText(this.policyInput, policyTextValue);
        }

        if ((dirtyFlags & 0x108000000000L) != 0L) {
            this.policyInput.setOnFocusChangeListener(policyFocusListener);
        }

        if ((dirtyFlags & 0x180000000001L) != 0L) {
            TextViewBindingAdapter.setText(this.surnameInput, surnameTextValue);
        }

        if ((dirtyFlags & 0x180000000000L) != 0L) {
            this.surnameInput.setOnFocusChangeListener(surnameFocusListener);
        }

        // The hint and the floating label show the same hint string, and only their visibility
        // differs.
        if ((dirtyFlags & 0x120100000000L) != 0L) {
            TextViewBindingAdapter.setText(this.lastNameHint, lastNameHintValue);
            TextViewBindingAdapter.setText(this.lastNameLabel, lastNameHintValue);
        }

        // The icon takes the hint's visibility, so it hides while the field is focused.
        if ((dirtyFlags & 0x120008000000L) != 0L) {
            this.lastNameHint.setVisibility(lastNameHintVisibility);
            this.lastNameLabel.setVisibility(lastNameLabelVisibility);
            this.lastNameIcon.setVisibility(lastNameHintVisibility);
        }

        if ((dirtyFlags & 0x100200004000L) != 0L) {
            TextViewBindingAdapter.setText(this.nameHint, nameHintValue);
            TextViewBindingAdapter.setText(this.nameLabel, nameHintValue);
        }

        if ((dirtyFlags & 0x100210000000L) != 0L) {
            this.nameHint.setVisibility(nameHintVisibility);
            this.nameLabel.setVisibility(nameLabelVisibility);
            this.nameIcon.setVisibility(nameHintVisibility);
        }

        if ((dirtyFlags & 0x180000040000L) != 0L) {
            TextViewBindingAdapter.setText(this.surnameHint, surnameHintValue);
            TextViewBindingAdapter.setText(this.surnameLabel, surnameHintValue);
        }

        if ((dirtyFlags & 0x180000000800L) != 0L) {
            this.surnameHint.setVisibility(surnameHintVisibility);
            this.surnameLabel.setVisibility(surnameLabelVisibility);
            this.surnameIcon.setVisibility(surnameHintVisibility);
        }

        if ((dirtyFlags & 0x101000400000L) != 0L) {
            TextViewBindingAdapter.setText(this.phoneHint, phoneHintValue);
            TextViewBindingAdapter.setText(this.phoneLabel, phoneHintValue);
        }

        if ((dirtyFlags & 0x101040000000L) != 0L) {
            this.phoneHint.setVisibility(phoneHintVisibility);
            this.phoneLabel.setVisibility(phoneLabelVisibility);
            this.phoneIcon.setVisibility(phoneHintVisibility);
        }

        if ((dirtyFlags & 0x100400008000L) != 0L) {
            TextViewBindingAdapter.setText(this.emailHint, emailHintValue);
            TextViewBindingAdapter.setText(this.emailLabel, emailHintValue);
        }

        // Email has no icon, so only the hint and the label are toggled.
        if ((dirtyFlags & 0x100401000000L) != 0L) {
            this.emailHint.setVisibility(emailHintVisibility);
            this.emailLabel.setVisibility(emailLabelVisibility);
        }

        if ((dirtyFlags & 0x140000100000L) != 0L) {
            TextViewBindingAdapter.setText(this.dobHint, dobHintValue);
            TextViewBindingAdapter.setText(this.dobLabel, dobHintValue);
        }

        if ((dirtyFlags & 0x140000000100L) != 0L) {
            this.dobHint.setVisibility(dobHintVisibility);
            this.dobLabel.setVisibility(dobLabelVisibility);
            this.dobIcon.setVisibility(dobHintVisibility);
        }

        if ((dirtyFlags & 0x104080000000L) != 0L) {
            TextViewBindingAdapter.setText(this.sexHint, sexHintValue);
            TextViewBindingAdapter.setText(this.sexLabel, sexHintValue);
        }

        if ((dirtyFlags & 0x104000800000L) != 0L) {
            this.sexHint.setVisibility(sexHintVisibility);
            this.sexLabel.setVisibility(sexLabelVisibility);
            this.sexIcon.setVisibility(sexHintVisibility);
        }

        if ((dirtyFlags & 0x102000001000L) != 0L) {
            TextViewBindingAdapter.setText(this.kinshipHint, kinshipHintValue);
            TextViewBindingAdapter.setText(this.kinshipLabel, kinshipHintValue);
        }

        if ((dirtyFlags & 0x102000200000L) != 0L) {
            this.kinshipHint.setVisibility(kinshipHintVisibility);
            this.kinshipLabel.setVisibility(kinshipLabelVisibility);
            this.kinshipIcon.setVisibility(kinshipHintVisibility);
        }

        if ((dirtyFlags & 0x100800020000L) != 0L) {
            TextViewBindingAdapter.setText(this.addressHint, addressHintValue);
            TextViewBindingAdapter.setText(this.addressLabel, addressHintValue);
        }

        // Address has no icon, so only the hint and the label are toggled.
        if ((dirtyFlags & 0x100800000002L) != 0L) {
            this.addressHint.setVisibility(addressHintVisibility);
            this.addressLabel.setVisibility(addressLabelVisibility);
        }

        if ((dirtyFlags & 0x108000000004L) != 0L) {
            TextViewBindingAdapter.setText(this.policyHint, policyHintValue);
            TextViewBindingAdapter.setText(this.policyLabel, policyHintValue);
        }

        // Policy has no icon, so only the hint and the label are toggled.
        if ((dirtyFlags & 0x108000000040L) != 0L) {
            this.policyHint.setVisibility(policyHintVisibility);
            this.policyLabel.setVisibility(policyLabelVisibility);
        }

        // Set from the loading group; the view-model bit and bit 44 also trigger it, so a new view
        // model refreshes the bar.
        if ((dirtyFlags & 0x110002000000L) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
        }
    }

    /**
     * Reports whether any dirty bit is waiting, so callers can tell whether executeBindings still
     * has work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            if (this.dirtyFlagsExtra != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 44 is part of every mask in executeBindings, so this single bit makes the next
            // pass run every group and every view update.
            this.dirtyFlags = 0x100000000000L;
            this.dirtyFlagsExtra = 0;
        }
        // Only schedules the pass; views change when executeBindings runs later, not during this
        // call.
        requestRebind();
    }
}
