/*
 * Binds the collapsed call view's single image, which shows a circle-cropped photo loaded from a
 * URL. setUrl stores the URL, sets the one dirty bit and schedules a rebind. executeBindings then
 * hands the URL to Coil's image loader with a circle crop aimed at the image view. The URL can be
 * set only by a direct call, not through setVariable.
 */
package valvatec.dobrodoc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/collapsed_audio_call_view.xml: holds the views that FloatingCallView reads.
 */
public class CollapsedAudioCallViewBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final ImageView imageView;

    /** The doctor's photo that the image view shows. */
    protected String mUrl;

    /**
     * Bits: 0x1 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.image_view, 1);
    }

    public CollapsedAudioCallViewBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and image_view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    private CollapsedAudioCallViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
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
        // The layout declares no variables.
        return false;
    }

    public void setUrl(String url) {
        this.mUrl = url;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // No property change is announced, only a rebind, as the URL is not a layout variable.
        super.requestRebind();
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A null or empty URL skips the request, so the image keeps whatever it last showed; each
        // pass that has a URL enqueues a new request.
        if ((dirtyFlags & 0x1L) != 0 && mUrl != null && !mUrl.isEmpty()) {
            // Coil loads in the background, so the cropped image appears after executeBindings has
            // returned.
            coil.Coil.imageLoader(imageView.getContext()).enqueue(new coil.request.ImageRequest.Builder(imageView.getContext())
                    .data(mUrl).transformations(new coil.transform.CircleCropTransformation()).target(imageView).build());
        }
    }
}
