package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Holds the full-screen photo views and the view model. Subclasses store the view model and
 * trigger rebinding.
 */
public abstract class BasePhotoCardBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final PhotoView photoView;

  public TextInputViewModel viewModel;

  public BasePhotoCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, PhotoView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.photoView = photoView;
  }

  public abstract void setViewModel(TextInputViewModel viewModel);
}
