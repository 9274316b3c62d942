/*
 * Abstract binding that holds a PhotoView and a text value. Subclasses decide how setText updates
 * it.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

public abstract class PhotoViewBinding extends ViewDataBinding {
    public final PhotoView photoView;

    public String text;

    public PhotoViewBinding(Object component, View view, int index, PhotoView photoView) {
        super(component, view, index);
        this.photoView = photoView;
    }

    public abstract void setText(String text);
}
