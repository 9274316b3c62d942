/*
 * Binds a row layout with a container, a card and a text view, and keeps two string variables,
 * hint and text. Each setter stores its string, sets its own dirty bit and asks for a rebind.
 * executeBindings then writes one of the two into the text view, with text taking priority over
 * hint. No field is observed, so nothing outside these setters changes what the row shows.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/text_with_arrow.xml: holds the views that AccountItemAdapter, ClinicAdapter2 read and the variables they set.
 */
public class TextWithArrowBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final FrameLayout container;
    public final CardView item;
    public final TextView textView;

    protected String mHint;
    protected String mText;

    /**
     * Bits: 0x1 hint, 0x2 text, 0x4 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        // Slots 1 to 3 follow the root's slot 0, matching the count of 4 passed to mapBindings.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.container, 1);
        viewIdMap.put(R.id.item, 2);
        viewIdMap.put(R.id.text_view, 3);
    }

    public TextWithArrowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private TextWithArrowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, because both variables are plain strings.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container = (FrameLayout) bindings[1];
        this.item = (CardView) bindings[2];
        this.textView = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x7 is the hint bit 0x1, the text bit 0x2 and the full rebind bit 0x4 together.
            dirtyFlags = 0x7L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 43 sets the hint and id 51 the text. Any other id returns false, and a value that is
        // not a String fails the cast.
        if (43 == variableId) {
            setHint((String) variable);
        } else if (51 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHint(String hint) {
        this.mHint = hint;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    public String getHint() {
        return mHint;
    }

    public void setText(String text) {
        this.mText = text;
        synchronized(this) {
            // Text has its own bit, 0x2, so setting both variables before a frame leaves 0x3 and
            // still gives one pass.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    public String getText() {
        return mText;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The bits are cleared but not checked, so each pass rewrites the text view from both fields.
     * Example: hint "Email" with no text shows "Email"; setText("a") then shows "a"; setText(null)
     * falls back to "Email". Any text that is not null, even an empty one, wins over the hint.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The row shows its text, or its hint where it has no text.
        textView.setText(mText != null ? mText : mHint);
    }
}
