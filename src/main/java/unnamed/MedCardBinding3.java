/*
 * Binds one medical-card row: a photo, a full-name text and a kinship text, fed by three string
 * variables (attachmentName 33, fullName 42, imageUrl 46). Each setter stores its value, sets its
 * own dirty bit and requests a rebind. executeBindings then updates only the views whose bit, or
 * the full-rebind bit 0x8, is set, so changing one value leaves the other views untouched.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/item_med_card.xml: holds the views that AssayCardBinding reads and the variables it sets; the photo
 * shows the card's image (imageUrl) through the app's image loading, the texts its fullName and attachmentName (kinship).
 */
public class MedCardBinding3 extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final ImageView ivPhoto;
    public final TextView tvFullName;
    public final TextView tvKinship;

    protected String mAttachmentName;
    protected String mFullName;
    protected String mImageUrl;

    /**
     * Bits: 0x1 attachmentName, 0x2 fullName, 0x4 imageUrl, 0x8 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_photo, 1);
        viewIdMap.put(R.id.tv_full_name, 2);
        viewIdMap.put(R.id.tv_kinship, 3);
    }

    public MedCardBinding3(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root and the three mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private MedCardBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivPhoto = (ImageView) bindings[1];
        this.tvFullName = (TextView) bindings[2];
        this.tvKinship = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0xf sets all four bits, so the next pass writes the photo and both texts.
            dirtyFlags = 0xfL;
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
        // Each id routes to its setter with a String cast, so a value of another type fails with
        // ClassCastException. Unknown ids return false.
        if (33 == variableId) {
            setAttachmentName((String) variable);
        } else if (42 == variableId) {
            setFullName((String) variable);
        } else if (46 == variableId) {
            setImageUrl((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAttachmentName(String attachmentName) {
        this.mAttachmentName = attachmentName;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public String getAttachmentName() {
        return mAttachmentName;
    }

    public void setFullName(String fullName) {
        this.mFullName = fullName;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    public String getFullName() {
        return mFullName;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock keeps any bit set by a setter during this pass
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0xc is imageUrl (0x4) plus full rebind (0x8). For example, after only setFullName the
        // flags are 0x2: 0x2 & 0xc is 0, so the photo is not loaded again, while 0x2 & 0xa is 0x2,
        // so the name text is set.
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdapters.loadAvatar(ivPhoto, mImageUrl);
        }
        // 0xa is fullName (0x2) plus full rebind.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(tvFullName, mFullName);
        }
        // 0x9 is attachmentName (0x1) plus full rebind, and the kinship text shows the attachment
        // name.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(tvKinship, mAttachmentName);
        }
    }
}
