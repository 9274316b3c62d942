/*
 * Binds a photo screen to a view model: the view model's text LiveData value is loaded into the
 * image view, and a tap on the photo view calls the view model's onBackClick. Bits in mDirtyFlags
 * are 1 for a LiveData value change, 2 for a new view model and 4 for a full invalidate.
 * executeBindings clears them under the lock and applies what changed.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.github.chrisbanes.photoview.PhotoView;

import valvatec.dobrodoc.R;

public class PhotoCardBinding extends BasePhotoCardBinding implements ClickHandler.ClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final ConstraintLayout rootLayout;
    // listener
    public final View.OnClickListener mCallback;
    public long mDirtyFlags = -1L;

    public PhotoCardBinding(DataBindingComponent bindingComponent, View root) {
        // Three binding slots: the root and two views found through layout tags, with no includes
        // or id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public PhotoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (PhotoView) bindings[2]
        );


        photoView.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Unlike the other views, the image view's tag is set to a string resource instead of
        // being cleared.
        imageView.setTag(imageView.getResources().getString(R.string.tag_image));

        setRootTag(root);
        // Source id 1 is handed back to onClick, which does not check it.
        mCallback = new ClickHandler(this, 1);

        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        TextInputViewModel viewModel = this.viewModel;
        String text = null;

        // Mask 7 is any of the three bits. setViewModel alone gives 2, and 2 & 7 = 2, so the
        // LiveData is re-read and the image reloaded. Because 2 & 4 = 0, the click listener is
        // left as it is.
        if ((dirtyFlags & 7L) != 0) {
            LiveData<String> nameLiveData = null;
            if (viewModel != null) {
                nameLiveData = viewModel.getText();
            }
            // Re-registered on each pass so the observer follows the current view model's
            // LiveData. A null view model leaves slot 0 unobserved and the text null.
            updateLiveDataRegistration(0, nameLiveData);

            if (nameLiveData != null) {
                text = nameLiveData.getValue();
            }
        }
        // The listener depends on no data, so it is set only on a full invalidate.
        if ((dirtyFlags & 4) != 0) {
            // handle click
            photoView.setOnClickListener(this.mCallback);
        }
        if ((dirtyFlags & 7L) != 0) {
            BindingAdapters.loadImageNoPlaceholder(imageView, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to the full-invalidate bit alone, which mask 7 also covers.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeName((MutableLiveData<String>) object
                        , fieldId);
        }
        return false;
    }

    public final boolean onChangeName(MutableLiveData<String> Name, int fieldId) {
        // Only a whole-value change (field id 0) sets bit 1.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (32 == variableId) {
            setViewModel((TextInputViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(TextInputViewModel viewModel) {

        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        TextInputViewModel viewModel = this.viewModel;

        // A tap with no view model set does nothing.
        if (viewModel != null) {
            viewModel.onBackClick();
        }
    }
}
