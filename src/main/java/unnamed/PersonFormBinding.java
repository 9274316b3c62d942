/*
 * Binds six form rows to six CustomHintHelper objects, each offering text, hint and focus LiveData
 * plus a focus listener. Helper setters and LiveData callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock, reads only
 * the helper values whose bits are set, and writes them to the EditTexts, placeholders, labels and
 * icons. Text typed into five of the fields flows back through InverseBindingListeners into the
 * matching helper's text LiveData. The constructor ends with invalidateAll, so the first pass
 * writes every view and attaches the text watchers.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import valvatec.dobrodoc.R;
import valvatec.dobrodoc.utils.CustomHintHelper;

/**
 * The view fields (primaryField, secondaryLabel, primaryIcon and so on) and the six helper fields
 * are not declared here, so they come from FormBindingBase. This class only wires them together
 * through dirty bits.
 */
public class PersonFormBinding extends FormBindingBase {

    /**
     * A null include table tells mapBindings that the layout has no included sub-layouts to bind.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array for views that mapBindings finds by id
     * rather than by binding tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 25 to 31 follow the tagged views in slots 0 to 24, so with mapBindings's size of
        // 32 the array is filled exactly and the second constructor can cast every index.
        sViewsWithIds.put(R.id.cv_last_name, 25);
        sViewsWithIds.put(R.id.cv_name, 26);
        sViewsWithIds.put(R.id.cv_surname, 27);
        sViewsWithIds.put(R.id.cv_phone, 28);
        sViewsWithIds.put(R.id.cv_dob, 29);
        sViewsWithIds.put(R.id.cv_sex, 30);
        // Slot 31 becomes the last ImageView argument passed to the superclass constructor.
        sViewsWithIds.put(R.id.iv_arrow, 31);
    }

    /**
     * Taken from slot 0 of the bindings array, which holds the layout's root view.
     */
    @NonNull
    public final ConstraintLayout mRootLayout;
    /**
     * Bit layout, traced from the handlers below: bits 0 to 17 stand one each for the LiveData
     * registered under local ids 0 to 17 (bit = 1 << id), bits 18 to 23 stand one each for a
     * helper setter, and bit 24 (0x1000000) means rebind everything. It starts at -1 so
     * hasPendingBindings is true until the constructor's invalidateAll replaces it. Every later
     * write to this field holds the lock on this.
     */
    public long mDirtyFlags = -1L;

    // Inverse bindings: push the edited field text back into the helper's text
    public InverseBindingListener firstFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change of primaryField. It pushes the field's current text into
            // primaryHelper's text LiveData and drops the edit if the helper or its LiveData is
            // null. MutableLiveData.setValue must be called on the main thread. The new value
            // comes back through registration id 13 as bit 0x2000, which rewrites primaryField
            // with that text on the next pass.
            String fieldText = TextViewBindingAdapter.getTextString(PersonFormBinding.this.primaryField);
            CustomHintHelper primaryHelper = PersonFormBinding.this.primaryHelper;
            if (primaryHelper != null) {
                MutableLiveData<String> text = primaryHelper.getText();
                if (text != null) {
                    text.setValue(fieldText);
                }
            }
        }
    };

    /**
     * Same round trip for secondaryField and secondaryHelper. The echo returns through
     * registration id 9, bit 0x200.
     */
    public InverseBindingListener secondFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String fieldText = TextViewBindingAdapter.getTextString(PersonFormBinding.this.secondaryField);
            CustomHintHelper secondaryHelper = PersonFormBinding.this.secondaryHelper;
            if (secondaryHelper != null) {
                MutableLiveData<String> text = secondaryHelper.getText();
                if (text != null) {
                    text.setValue(fieldText);
                }
            }
        }
    };

    /**
     * Same round trip for tertiaryField and tertiaryHelper. The echo returns through registration
     * id 7, bit 0x80.
     */
    public InverseBindingListener thirdFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String fieldText = TextViewBindingAdapter.getTextString(PersonFormBinding.this.tertiaryField);
            CustomHintHelper tertiaryHelper = PersonFormBinding.this.tertiaryHelper;
            if (tertiaryHelper != null) {
                MutableLiveData<String> text = tertiaryHelper.getText();
                if (text != null) {
                    text.setValue(fieldText);
                }
            }
        }
    };

    /**
     * Same round trip for quaternaryField and quaternaryHelper. The echo returns through
     * registration id 5, bit 0x20.
     */
    public InverseBindingListener fourthFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String fieldText = TextViewBindingAdapter.getTextString(PersonFormBinding.this.quaternaryField);
            CustomHintHelper quaternaryHelper = PersonFormBinding.this.quaternaryHelper;
            if (quaternaryHelper != null) {
                MutableLiveData<String> text = quaternaryHelper.getText();
                if (text != null) {
                    text.setValue(fieldText);
                }
            }
        }
    };

    /**
     * Pairs senaryField with senaryHelper. The echo returns through registration id 0, bit 0x1,
     * which rewrites senaryField.
     */
    public InverseBindingListener fifthFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String fieldText = TextViewBindingAdapter.getTextString(PersonFormBinding.this.senaryField);
            CustomHintHelper senaryHelper = PersonFormBinding.this.senaryHelper;
            if (senaryHelper != null) {
                MutableLiveData<String> text = senaryHelper.getText();
                if (text != null) {
                    text.setValue(fieldText);
                }
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills a 32-slot array: tagged views go to
     * their tag's slot, and the views listed in sViewsWithIds go to slots 25 to 31. The array is
     * then handed to the second constructor.
     */
    public PersonFormBinding(
            @NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to the type the superclass parameter expects, so a layout whose view at a
     * slot has another type fails here with ClassCastException. The 18 passed to super is the
     * number of local LiveData ids (0 to 17) used with updateLiveDataRegistration and
     * onFieldChange.
     */
    public PersonFormBinding(
            final DataBindingComponent bindingComponent,
            final View root,
            final Object[] bindings) {

        // Arguments must stay in the exact order of FormBindingBase's constructor parameters;
        // which view field each slot ends up in is decided there.
        super(bindingComponent, root, 18
                , (CardView) bindings[29]
                , (CardView) bindings[25]
                , (CardView) bindings[26]
                , (CardView) bindings[28]
                , (CardView) bindings[30]
                , (CardView) bindings[27]
                , (TextView) bindings[20]
                , (TextView) bindings[24]
                , (EditText) bindings[4]
                , (EditText) bindings[8]
                , (EditText) bindings[16]
                , (EditText) bindings[12]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[13]
                , (TextView) bindings[17]
                , (TextView) bindings[21]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[10]
                , (TextView) bindings[14]
                , (TextView) bindings[18]
                , (TextView) bindings[22]
                , (ImageView) bindings[3]
                , (ImageView) bindings[7]
                , (ImageView) bindings[11]
                , (ImageView) bindings[15]
                , (ImageView) bindings[19]
                , (ImageView) bindings[23]
                , (ImageView) bindings[31]
        );

        // mapBindings located these views by their tags. Once each view is held in a field, its
        // tag is cleared.
        this.primaryField.setTag(null);

        this.quinaryField.setTag(null);

        this.secondaryField.setTag(null);

        this.tertiaryField.setTag(null);

        this.quaternaryField.setTag(null);

        this.senaryField.setTag(null);

        this.secondaryPlaceholder.setTag(null);

        this.tertiaryPlaceholder.setTag(null);

        this.senaryPlaceholder.setTag(null);

        this.quaternaryPlaceholder.setTag(null);

        this.primaryPlaceholder.setTag(null);

        this.quinaryPlaceholder.setTag(null);

        this.secondaryLabel.setTag(null);

        this.tertiaryLabel.setTag(null);

        this.senaryLabel.setTag(null);

        this.quaternaryLabel.setTag(null);

        this.primaryLabel.setTag(null);
        this.quinaryLabel.setTag(null);

        this.secondaryIcon.setTag(null);

        this.tertiaryIcon.setTag(null);

        this.senaryIcon.setTag(null);

        this.quaternaryIcon.setTag(null);

        this.primaryIcon.setTag(null);

        this.quinaryIcon.setTag(null);

        // The root layout is assigned here, after super, because it is a field of this class
        // rather than of FormBindingBase.
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Must run last, after every field is assigned: it sets bit 24 and schedules a rebind, and
        // that rebind reads all of these fields.
        invalidateAll();
    }

    /**
     * Called when a registered LiveData changes; localFieldId is the id used in
     * updateLiveDataRegistration. Each case routes to a handler that sets bit 1 << id, for example
     * id 12 (tertiary focus) sets 0x1000. Ids 6, 8, 10, 11, 12 and 14 carry Boolean focus data and
     * the rest carry String text or hint. An unknown id returns false, so no rebind follows.
     */
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeObservableEighteen((MutableLiveData<String>) object, fieldId);
            }
            case 1: {
                return onChangeObservableFifteen((MutableLiveData<String>) object, fieldId);
            }
            case 2: {
                return onChangeObservableSeventeen((MutableLiveData<String>) object, fieldId);
            }
            case 3: {
                return onChangeObservableTwo((MutableLiveData<String>) object, fieldId);
            }
            case 4: {
                return onChangeObservableEleven((MutableLiveData<String>) object, fieldId);
            }
            case 5: {
                return onChangeObservableTwelve((MutableLiveData<String>) object, fieldId);
            }
            case 6: {
                return onChangeObservableThirteen((MutableLiveData<Boolean>) object, fieldId);
            }
            case 7: {
                return onChangeObservableNine((MutableLiveData<String>) object, fieldId);
            }
            case 8: {
                return onChangeObservableOne((MutableLiveData<Boolean>) object, fieldId);
            }
            case 9: {
                return onChangeObservableSix((MutableLiveData<String>) object, fieldId);
            }
            case 10: {
                return onChangeObservableSixteen((MutableLiveData<Boolean>) object, fieldId);
            }
            case 11: {
                return onChangeObservableFour((MutableLiveData<Boolean>) object, fieldId);
            }
            case 12: {
                return onChangeObservableSeven((MutableLiveData<Boolean>) object, fieldId);
            }
            case 13: {
                return onChangeObservableThree((MutableLiveData<String>) object, fieldId);
            }
            case 14: {
                return onChangeObservableTen((MutableLiveData<Boolean>) object, fieldId);
            }
            case 15: {
                return onChangeObservableFourteen((MutableLiveData<String>) object, fieldId);
            }
            case 16: {
                return onChangeObservableFive((MutableLiveData<String>) object, fieldId);
            }
            case 17: {
                return onChangeObservableEight((MutableLiveData<String>) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Routes a binding variable id to its helper setter and returns true when handled. Ids 8, 18,
     * 20, 22, 26 and 27 map to the primary, secondary, tertiary, quaternary, quinary and senary
     * helpers; any other id returns false. A null data value passes the cast and clears that
     * helper; a value of another type throws ClassCastException.
     */
    @Override
    public boolean setVariable(final int variableId, final Object data) {
        if (20 == variableId) {
            setTertiaryHelper((CustomHintHelper) data);
            return true;
        } else if (18 == variableId) {
            setSecondaryHelper((CustomHintHelper) data);
            return true;
        } else if (22 == variableId) {
            setQuaternaryHelper((CustomHintHelper) data);
            return true;
        } else if (8 == variableId) {
            setPrimaryHelper((CustomHintHelper) data);
            return true;
        } else if (27 == variableId) {
            setSenaryHelper((CustomHintHelper) data);
            return true;
        } else if (26 == variableId) {
            setQuinaryHelper((CustomHintHelper) data);
            return true;
        }
        return false;
    }

    /**
     * Stores the helper first, then sets bit 0x200000, which appears in every primary mask. The
     * next pass therefore re-reads the new helper's hint, focus, text and focus listener and
     * re-registers ids 3, 8 and 13 against its LiveData. notifyPropertyChanged(8) tells observers
     * of this binding that variable 8 changed. With a null helper, the text and hint become null
     * and focus reads as false.
     */
    @Override
    public void setPrimaryHelper(@Nullable final CustomHintHelper primaryHelper) {
        this.primaryHelper = primaryHelper;
        synchronized (this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Bit 0x80000 re-reads every secondary value and re-registers ids 9, 11 and 16. Observers are
     * notified under variable id 18.
     */
    @Override
    public void setSecondaryHelper(@Nullable final CustomHintHelper secondaryHelper) {
        this.secondaryHelper = secondaryHelper;
        synchronized (this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Bit 0x40000 re-reads every tertiary value and re-registers ids 7, 12 and 17. Observers are
     * notified under variable id 20.
     */
    @Override
    public void setTertiaryHelper(@Nullable final CustomHintHelper tertiaryHelper) {
        this.tertiaryHelper = tertiaryHelper;
        synchronized (this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Bit 0x100000 re-reads every quaternary value and re-registers ids 4, 5 and 14. Observers are
     * notified under variable id 22.
     */
    @Override
    public void setQuaternaryHelper(@Nullable final CustomHintHelper quaternaryHelper) {
        this.quaternaryHelper = quaternaryHelper;
        synchronized (this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Bit 0x800000 re-reads quinary text, focus and hint and re-registers ids 1, 6 and 15.
     * Observers are notified under variable id 26.
     */
    @Override
    public void setQuinaryHelper(@Nullable final CustomHintHelper quinaryHelper) {
        this.quinaryHelper = quinaryHelper;
        synchronized (this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * Bit 0x400000 re-reads every senary value and re-registers ids 0, 2 and 10. Observers are
     * notified under variable id 27.
     */
    @Override
    public void setSenaryHelper(@Nullable final CustomHintHelper senaryHelper) {
        this.senaryHelper = senaryHelper;
        synchronized (this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * The localFieldId parameter here receives onFieldChange's fieldId, not its local id. Only
     * fieldId 0 marks a change; any other value returns false and leaves the flags untouched. This
     * handler serves registration id 8 (primary focus) and sets bit 0x100, which redraws the
     * primary placeholder, label and icon visibility.
     */
    public final boolean onChangeObservableOne(final MutableLiveData<Boolean> observableOne, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration id 3, primary hint: bit 0x8 rewrites the primary placeholder and label text.
     */
    public final boolean onChangeObservableTwo(final MutableLiveData<String> observableTwo, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration id 13, primary text: bit 0x2000 rewrites primaryField.
     */
    public final boolean onChangeObservableThree(final MutableLiveData<String> observableThree, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration id 11, secondary focus: bit 0x800 redraws the secondary visibilities.
     */
    public final boolean onChangeObservableFour(final MutableLiveData<Boolean> observableFour, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration id 16, secondary hint: bit 0x10000 rewrites the secondary placeholder and label
     * text.
     */
    public final boolean onChangeObservableFive(final MutableLiveData<String> observableFive, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration id 9, secondary text: bit 0x200 rewrites secondaryField.
     */
    public final boolean onChangeObservableSix(final MutableLiveData<String> observableSix, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration id 12, tertiary focus: bit 0x1000 redraws the tertiary visibilities.
     */
    public final boolean onChangeObservableSeven(final MutableLiveData<Boolean> observableSeven, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration id 17, tertiary hint: bit 0x20000 rewrites the tertiary placeholder and label
     * text.
     */
    public final boolean onChangeObservableEight(final MutableLiveData<String> observableEight, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration id 7, tertiary text: bit 0x80 rewrites tertiaryField.
     */
    public final boolean onChangeObservableNine(final MutableLiveData<String> observableNine, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration id 14, quaternary focus: bit 0x4000 redraws the quaternary visibilities.
     */
    public final boolean onChangeObservableTen(final MutableLiveData<Boolean> observableTen, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration id 4, quaternary hint: bit 0x10 rewrites the quaternary placeholder and label
     * text.
     */
    public final boolean onChangeObservableEleven(final MutableLiveData<String> observableEleven, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration id 5, quaternary text: bit 0x20 rewrites quaternaryField.
     */
    public final boolean onChangeObservableTwelve(final MutableLiveData<String> observableTwelve, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration id 6, quinary focus: bit 0x40 redraws the quinary visibilities.
     */
    public final boolean onChangeObservableThirteen(final MutableLiveData<Boolean> observableThirteen, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration id 15, quinary hint: bit 0x8000 rewrites the quinary placeholder and label
     * text.
     */
    public final boolean onChangeObservableFourteen(final MutableLiveData<String> observableFourteen, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration id 1, quinary text: bit 0x2 rewrites quinaryField.
     */
    public final boolean onChangeObservableFifteen(final MutableLiveData<String> observableFifteen, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration id 10, senary focus: bit 0x400 redraws the senary visibilities.
     */
    public final boolean onChangeObservableSixteen(final MutableLiveData<Boolean> observableSixteen, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration id 2, senary hint: bit 0x4 rewrites the senary placeholder and label text.
     */
    public final boolean onChangeObservableSeventeen(final MutableLiveData<String> observableSeventeen, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration id 0, senary text: bit 0x1 rewrites senaryField.
     */
    public final boolean onChangeObservableEighteen(final MutableLiveData<String> observableEighteen, final int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: first it reads helper values for each dirty group, then it writes the
     * views, with each write guarded by the same mask as its read. Example: if only tertiary focus
     * changed (0x1000), only the tertiary focus block runs, and only the tertiary placeholder,
     * label and icon visibilities are set.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Each helper field is read once into a local, so the whole pass works against one helper
        // per row even if a setter replaces the field meanwhile.
        final CustomHintHelper tertiaryHelper = this.tertiaryHelper;
        final CustomHintHelper secondaryHelper = this.secondaryHelper;
        final CustomHintHelper quaternaryHelper = this.quaternaryHelper;
        final CustomHintHelper primaryHelper = this.primaryHelper;
        final CustomHintHelper senaryHelper = this.senaryHelper;
        final CustomHintHelper quinaryHelper = this.quinaryHelper;

        // Each helper: the placeholder and icon are shown while unfocused, the label while focused
        String tertiaryText = null;
        // These defaults are never written to views: each one is applied only under the same mask
        // that assigns it.
        View.OnFocusChangeListener tertiaryFocusListener = null;
        int tertiaryLabelVisibility = 0;
        int tertiaryPlaceholderVisibility = 0;
        String tertiaryHint = null;

        // This mask is the union of the tertiary bits: text 0x80, focus 0x1000, hint 0x20000,
        // helper 0x40000 and rebind-all 0x1000000. When none of them is set, the whole row is
        // skipped.
        if ((dirtyFlags & 0x1061080L) != 0) {
            // The text is re-read when the text LiveData fired, the helper was replaced, or
            // everything was invalidated.
            if ((dirtyFlags & 0x1040080L) != 0) {
                // read tertiaryHelper.text
                LiveData<String> textData = tertiaryHelper != null ? tertiaryHelper.getText() : null;
                // Registers this LiveData under id 7 so its changes reach onFieldChange. Passing a
                // different instance or null drops the earlier registration. LiveData is only
                // observed once the binding has a lifecycle owner.
                updateLiveDataRegistration(7, textData);

                if (textData != null) {
                    // read tertiaryHelper.text.getValue()
                    tertiaryText = textData.getValue();
                }
            }

            // The focus listener is a plain value with no LiveData behind it, so it is re-read
            // only when the helper is replaced or everything is invalidated.
            if ((dirtyFlags & 0x1040000L) != 0 && tertiaryHelper != null) {
                tertiaryFocusListener = tertiaryHelper.getFocusListener();
            }

            // safeUnbox turns a missing helper, missing LiveData or null value into false, so the
            // row then shows its placeholder and icon and hides its label.
            if ((dirtyFlags & 0x1041000L) != 0) {
                // read tertiaryHelper.focus
                LiveData<Boolean> focusData = tertiaryHelper != null ? tertiaryHelper.getFocus() : null;
                updateLiveDataRegistration(12, focusData);

                // read ViewDataBinding.safeUnbox(tertiaryHelper.focus.getValue())
                boolean focused = ViewDataBinding.safeUnbox(focusData != null ? focusData.getValue() : null);

                if ((dirtyFlags & 0x1041000L) != 0) {
                    if (focused) {
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x20000000000L;
                    }
                }

                // Focused gives label VISIBLE (0) and placeholder GONE (8); unfocused gives the
                // reverse. The icon later reuses the placeholder value.
                tertiaryLabelVisibility = focused ? View.VISIBLE : View.GONE;
                tertiaryPlaceholderVisibility = focused ? View.GONE : View.VISIBLE;
            }

            // The hint feeds both the placeholder and the label, so one registration (id 17) keeps
            // both texts in step.
            if ((dirtyFlags & 0x1060000L) != 0) {
                // read tertiaryHelper.hint
                LiveData<String> hintData = tertiaryHelper != null ? tertiaryHelper.getHint() : null;
                updateLiveDataRegistration(17, hintData);

                if (hintData != null) {
                    // read tertiaryHelper.hint.getValue()
                    tertiaryHint = hintData.getValue();
                }
            }
        }

        View.OnFocusChangeListener secondaryFocusListener = null;
        String secondaryText = null;
        int secondaryLabelVisibility = 0;
        int secondaryPlaceholderVisibility = 0;
        String secondaryHint = null;

        // Union of the secondary bits: text 0x200, focus 0x800, hint 0x10000, helper 0x80000 and
        // rebind-all.
        if ((dirtyFlags & 0x1090a00L) != 0) {
            if ((dirtyFlags & 0x1080000L) != 0 && secondaryHelper != null) {
                secondaryFocusListener = secondaryHelper.getFocusListener();
            }

            if ((dirtyFlags & 0x1080200L) != 0) {
                // read secondaryHelper.text
                LiveData<String> textData = secondaryHelper != null ? secondaryHelper.getText() : null;
                updateLiveDataRegistration(9, textData);

                if (textData != null) {
                    // read secondaryHelper.text.getValue()
                    secondaryText = textData.getValue();
                }
            }

            if ((dirtyFlags & 0x1080800L) != 0) {
                // read secondaryHelper.focus
                LiveData<Boolean> focusData = secondaryHelper != null ? secondaryHelper.getFocus() : null;
                // Registers secondary focus under id 11, so focus changes set bit 0x800.
                updateLiveDataRegistration(11, focusData);

                // read ViewDataBinding.safeUnbox(secondaryHelper.focus.getValue())
                boolean focused = ViewDataBinding.safeUnbox(focusData != null ? focusData.getValue() : null);

                if ((dirtyFlags & 0x1080800L) != 0) {
                    if (focused) {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x80000000000L;
                    }
                }

                secondaryPlaceholderVisibility = focused ? View.GONE : View.VISIBLE;
                secondaryLabelVisibility = focused ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x1090000L) != 0) {
                // read secondaryHelper.hint
                LiveData<String> hintData = secondaryHelper != null ? secondaryHelper.getHint() : null;
                updateLiveDataRegistration(16, hintData);

                if (hintData != null) {
                    // read secondaryHelper.hint.getValue()
                    secondaryHint = hintData.getValue();
                }
            }
        }

        View.OnFocusChangeListener quaternaryFocusListener = null;
        String quaternaryHint = null;
        String quaternaryText = null;
        int quaternaryLabelVisibility = 0;
        int quaternaryPlaceholderVisibility = 0;

        // Union of the quaternary bits: hint 0x10, text 0x20, focus 0x4000, helper 0x100000 and
        // rebind-all.
        if ((dirtyFlags & 0x1104030L) != 0) {
            if ((dirtyFlags & 0x1100000L) != 0 && quaternaryHelper != null) {
                quaternaryFocusListener = quaternaryHelper.getFocusListener();
            }

            if ((dirtyFlags & 0x1100010L) != 0) {
                // read quaternaryHelper.hint
                LiveData<String> hintData = quaternaryHelper != null ? quaternaryHelper.getHint() : null;
                updateLiveDataRegistration(4, hintData);

                if (hintData != null) {
                    // read quaternaryHelper.hint.getValue()
                    quaternaryHint = hintData.getValue();
                }
            }

            if ((dirtyFlags & 0x1100020L) != 0) {
                // read quaternaryHelper.text
                LiveData<String> textData = quaternaryHelper != null ? quaternaryHelper.getText() : null;
                updateLiveDataRegistration(5, textData);

                if (textData != null) {
                    // read quaternaryHelper.text.getValue()
                    quaternaryText = textData.getValue();
                }
            }

            if ((dirtyFlags & 0x1104000L) != 0) {
                // read quaternaryHelper.focus
                LiveData<Boolean> focusData = quaternaryHelper != null ? quaternaryHelper.getFocus() : null;
                // Registers quaternary focus under id 14. A null value unboxes to false, which
                // shows the placeholder.
                updateLiveDataRegistration(14, focusData);

                // read ViewDataBinding.safeUnbox(quaternaryHelper.focus.getValue())
                boolean focused = ViewDataBinding.safeUnbox(focusData != null ? focusData.getValue() : null);

                if ((dirtyFlags & 0x1104000L) != 0) {
                    if (focused) {
                        dirtyFlags |= 0x4000000000L;
                        dirtyFlags |= 0x1000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                        dirtyFlags |= 0x800000000000L;
                    }
                }

                quaternaryLabelVisibility = focused ? View.VISIBLE : View.GONE;
                quaternaryPlaceholderVisibility = focused ? View.GONE : View.VISIBLE;
            }
        }

        String primaryHint = null;
        int primaryLabelVisibility = 0;
        int primaryPlaceholderVisibility = 0;
        View.OnFocusChangeListener primaryFocusListener = null;
        String primaryText = null;

        // Union of the primary bits: hint 0x8, focus 0x100, text 0x2000, helper 0x200000 and
        // rebind-all.
        if ((dirtyFlags & 0x1202108L) != 0) {
            if ((dirtyFlags & 0x1200008L) != 0) {
                // read primaryHelper.hint
                LiveData<String> hintData = primaryHelper != null ? primaryHelper.getHint() : null;
                updateLiveDataRegistration(3, hintData);

                if (hintData != null) {
                    // read primaryHelper.hint.getValue()
                    primaryHint = hintData.getValue();
                }
            }

            if ((dirtyFlags & 0x1200100L) != 0) {
                // read primaryHelper.focus
                LiveData<Boolean> focusData = primaryHelper != null ? primaryHelper.getFocus() : null;
                // Registers primary focus under id 8, so focus changes set bit 0x100.
                updateLiveDataRegistration(8, focusData);

                // read ViewDataBinding.safeUnbox(primaryHelper.focus.getValue())
                boolean focused = ViewDataBinding.safeUnbox(focusData != null ? focusData.getValue() : null);

                if ((dirtyFlags & 0x1200100L) != 0) {
                    if (focused) {
                        dirtyFlags |= 0x1000000000L;
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                        dirtyFlags |= 0x200000000000L;
                    }
                }

                primaryLabelVisibility = focused ? View.VISIBLE : View.GONE;
                primaryPlaceholderVisibility = focused ? View.GONE : View.VISIBLE;
            }

            // Primary's focus listener depends only on the helper bit and the rebind-all bit, not
            // on any LiveData.
            if ((dirtyFlags & 0x1200000L) != 0 && primaryHelper != null) {
                primaryFocusListener = primaryHelper.getFocusListener();
            }

            if ((dirtyFlags & 0x1202000L) != 0) {
                // read primaryHelper.text
                LiveData<String> textData = primaryHelper != null ? primaryHelper.getText() : null;
                updateLiveDataRegistration(13, textData);

                if (textData != null) {
                    // read primaryHelper.text.getValue()
                    primaryText = textData.getValue();
                }
            }
        }

        String senaryText = null;
        String senaryHint = null;
        int senaryPlaceholderVisibility = 0;
        int senaryLabelVisibility = 0;
        View.OnFocusChangeListener senaryFocusListener = null;

        // Union of the senary bits: text 0x1, hint 0x4, focus 0x400, helper 0x400000 and
        // rebind-all.
        if ((dirtyFlags & 0x1400405L) != 0) {
            if ((dirtyFlags & 0x1400001L) != 0) {
                // read senaryHelper.text
                LiveData<String> textData = senaryHelper != null ? senaryHelper.getText() : null;
                updateLiveDataRegistration(0, textData);

                if (textData != null) {
                    // read senaryHelper.text.getValue()
                    senaryText = textData.getValue();
                }
            }

            if ((dirtyFlags & 0x1400004L) != 0) {
                // read senaryHelper.hint
                LiveData<String> hintData = senaryHelper != null ? senaryHelper.getHint() : null;
                updateLiveDataRegistration(2, hintData);

                if (hintData != null) {
                    // read senaryHelper.hint.getValue()
                    senaryHint = hintData.getValue();
                }
            }

            if ((dirtyFlags & 0x1400400L) != 0) {
                // read senaryHelper.focus
                LiveData<Boolean> focusData = senaryHelper != null ? senaryHelper.getFocus() : null;
                // Registers senary focus under id 10, so focus changes set bit 0x400.
                updateLiveDataRegistration(10, focusData);

                // read ViewDataBinding.safeUnbox(senaryHelper.focus.getValue())
                boolean focused = ViewDataBinding.safeUnbox(focusData != null ? focusData.getValue() : null);

                if ((dirtyFlags & 0x1400400L) != 0) {
                    if (focused) {
                        dirtyFlags |= 0x100000000L;
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x200000000L;
                    }
                }

                senaryPlaceholderVisibility = focused ? View.GONE : View.VISIBLE;
                senaryLabelVisibility = focused ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x1400000L) != 0 && senaryHelper != null) {
                senaryFocusListener = senaryHelper.getFocusListener();
            }
        }

        String quinaryText = null;
        int quinaryLabelVisibility = 0;
        int quinaryPlaceholderVisibility = 0;
        String quinaryHint = null;

        // Union of the quinary bits: text 0x2, focus 0x40, hint 0x8000, helper 0x800000 and
        // rebind-all. This row reads text, focus and hint.
        if ((dirtyFlags & 0x1808042L) != 0) {
            if ((dirtyFlags & 0x1800002L) != 0) {
                // read quinaryHelper.text
                LiveData<String> textData = quinaryHelper != null ? quinaryHelper.getText() : null;
                updateLiveDataRegistration(1, textData);

                if (textData != null) {
                    // read quinaryHelper.text.getValue()
                    quinaryText = textData.getValue();
                }
            }

            if ((dirtyFlags & 0x1800040L) != 0) {
                // read quinaryHelper.focus
                LiveData<Boolean> focusData = quinaryHelper != null ? quinaryHelper.getFocus() : null;
                // Registers quinary focus under id 6, so focus changes set bit 0x40.
                updateLiveDataRegistration(6, focusData);

                // read ViewDataBinding.safeUnbox(quinaryHelper.focus.getValue())
                boolean focused = ViewDataBinding.safeUnbox(focusData != null ? focusData.getValue() : null);

                if ((dirtyFlags & 0x1800040L) != 0) {
                    if (focused) {
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x8000000000L;
                    }
                }

                quinaryLabelVisibility = focused ? View.VISIBLE : View.GONE;
                quinaryPlaceholderVisibility = focused ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x1808000L) != 0) {
                // read quinaryHelper.hint
                LiveData<String> hintData = quinaryHelper != null ? quinaryHelper.getHint() : null;
                updateLiveDataRegistration(15, hintData);

                if (hintData != null) {
                    // read quinaryHelper.hint.getValue()
                    quinaryHint = hintData.getValue();
                }
            }
        }

        // The write phase starts here, after every read, so each view sees values taken from one
        // flag snapshot.
        if ((dirtyFlags & 0x1202000L) != 0) {
            TextViewBindingAdapter.setText(this.primaryField, primaryText);
        }
        // Setting the listener to null, when the helper is null, removes any listener set before.
        if ((dirtyFlags & 0x1200000L) != 0) {

            this.primaryField.setOnFocusChangeListener(primaryFocusListener);
        }
        // The watchers are attached only on a rebind-all pass, such as the constructor's
        // invalidateAll. setTextWatcher replaces the watcher it attached before, so repeated
        // invalidation does not stack them. With the first three arguments null, only the
        // text-changed event is forwarded, and it calls the listener's onChange.
        if ((dirtyFlags & 0x1000000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.primaryField, null, null, null, this.firstFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.secondaryField, null, null, null, this.secondFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.tertiaryField, null, null, null, this.thirdFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.quaternaryField, null, null, null, this.fourthFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.senaryField, null, null, null, this.fifthFieldListener);
        }
        // quinaryField's text is written from quinaryHelper under the quinary text, helper and
        // rebind-all bits.
        if ((dirtyFlags & 0x1800002L) != 0) {
            TextViewBindingAdapter.setText(this.quinaryField, quinaryText);
        }
        if ((dirtyFlags & 0x1080200L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryField, secondaryText);
        }
        if ((dirtyFlags & 0x1080000L) != 0) {

            this.secondaryField.setOnFocusChangeListener(secondaryFocusListener);
        }
        if ((dirtyFlags & 0x1040080L) != 0) {
            TextViewBindingAdapter.setText(this.tertiaryField, tertiaryText);
        }
        if ((dirtyFlags & 0x1040000L) != 0) {

            this.tertiaryField.setOnFocusChangeListener(tertiaryFocusListener);
        }
        if ((dirtyFlags & 0x1100020L) != 0) {
            TextViewBindingAdapter.setText(this.quaternaryField, quaternaryText);
        }
        if ((dirtyFlags & 0x1100000L) != 0) {

            this.quaternaryField.setOnFocusChangeListener(quaternaryFocusListener);
        }
        if ((dirtyFlags & 0x1400001L) != 0) {
            TextViewBindingAdapter.setText(this.senaryField, senaryText);
        }
        if ((dirtyFlags & 0x1400000L) != 0) {

            this.senaryField.setOnFocusChangeListener(senaryFocusListener);
        }
        // The same hint string goes to both the placeholder and the label, so only visibility
        // tells them apart.
        if ((dirtyFlags & 0x1090000L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryPlaceholder, secondaryHint);
            TextViewBindingAdapter.setText(this.secondaryLabel, secondaryHint);
        }
        // The icon takes the placeholder's visibility, so it hides whenever the field is focused.
        if ((dirtyFlags & 0x1080800L) != 0) {

            this.secondaryPlaceholder.setVisibility(secondaryPlaceholderVisibility);
            this.secondaryLabel.setVisibility(secondaryLabelVisibility);
            this.secondaryIcon.setVisibility(secondaryPlaceholderVisibility);
        }
        // The tertiary hint fills both views under hint bit 0x20000, helper bit 0x40000 or
        // rebind-all.
        if ((dirtyFlags & 0x1060000L) != 0) {
            TextViewBindingAdapter.setText(this.tertiaryPlaceholder, tertiaryHint);
            TextViewBindingAdapter.setText(this.tertiaryLabel, tertiaryHint);
        }
        // Tertiary visibilities are applied under the same mask that computed them, so the
        // defaults of 0 are never applied.
        if ((dirtyFlags & 0x1041000L) != 0) {

            this.tertiaryPlaceholder.setVisibility(tertiaryPlaceholderVisibility);
            this.tertiaryLabel.setVisibility(tertiaryLabelVisibility);
            this.tertiaryIcon.setVisibility(tertiaryPlaceholderVisibility);
        }
        // The senary hint fills both views under hint bit 0x4, helper bit 0x400000 or rebind-all.
        if ((dirtyFlags & 0x1400004L) != 0) {
            TextViewBindingAdapter.setText(this.senaryPlaceholder, senaryHint);
            TextViewBindingAdapter.setText(this.senaryLabel, senaryHint);
        }
        // For senary, focus true hides the placeholder and icon and shows the label.
        if ((dirtyFlags & 0x1400400L) != 0) {
            this.senaryPlaceholder.setVisibility(senaryPlaceholderVisibility);
            this.senaryLabel.setVisibility(senaryLabelVisibility);
            this.senaryIcon.setVisibility(senaryPlaceholderVisibility);
        }
        // The quaternary hint fills both views under hint bit 0x10, helper bit 0x100000 or
        // rebind-all.
        if ((dirtyFlags & 0x1100010L) != 0) {
            TextViewBindingAdapter.setText(this.quaternaryPlaceholder, quaternaryHint);
            TextViewBindingAdapter.setText(this.quaternaryLabel, quaternaryHint);
        }
        // Quaternary visibilities follow focus bit 0x4000 or a helper change.
        if ((dirtyFlags & 0x1104000L) != 0) {
            this.quaternaryPlaceholder.setVisibility(quaternaryPlaceholderVisibility);
            this.quaternaryLabel.setVisibility(quaternaryLabelVisibility);
            this.quaternaryIcon.setVisibility(quaternaryPlaceholderVisibility);
        }
        // The primary hint fills both views under hint bit 0x8, helper bit 0x200000 or rebind-all.
        if ((dirtyFlags & 0x1200008L) != 0) {
            TextViewBindingAdapter.setText(this.primaryPlaceholder, primaryHint);
            TextViewBindingAdapter.setText(this.primaryLabel, primaryHint);
        }
        // Primary visibilities follow focus bit 0x100 or a helper change.
        if ((dirtyFlags & 0x1200100L) != 0) {
            this.primaryPlaceholder.setVisibility(primaryPlaceholderVisibility);
            this.primaryLabel.setVisibility(primaryLabelVisibility);
            this.primaryIcon.setVisibility(primaryPlaceholderVisibility);
        }
        // The quinary hint fills both views under hint bit 0x8000, helper bit 0x800000 or
        // rebind-all.
        if ((dirtyFlags & 0x1808000L) != 0) {
            TextViewBindingAdapter.setText(this.quinaryPlaceholder, quinaryHint);
            TextViewBindingAdapter.setText(this.quinaryLabel, quinaryHint);
        }
        // Quinary visibilities follow focus bit 0x40 or a helper change. As in the other rows, the
        // icon mirrors the placeholder.
        if ((dirtyFlags & 0x1800040L) != 0) {
            this.quinaryPlaceholder.setVisibility(quinaryPlaceholderVisibility);
            this.quinaryLabel.setVisibility(quinaryLabelVisibility);
            this.quinaryIcon.setVisibility(quinaryPlaceholderVisibility);
        }
    }

    /**
     * Any set bit counts as pending, including the starting value of -1 before the first
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces every pending bit with only bit 24. No change is lost, because bit 24 is part of
     * every read and write mask in executeBindings, so the next pass redraws all six rows and
     * reattaches the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1000000L;
        }
        requestRebind();
    }

}
