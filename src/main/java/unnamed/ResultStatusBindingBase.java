/*
 * Base for the result screen's binding: the constructor receives each view already found and
 * passes the root and local field count on to ViewDataBinding. This class never writes or reads
 * the public viewModel field; setting the view model goes through the abstract setViewModel that a
 * subclass implements.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.utils.view.ToolbarView;

/**
 * Holds the views of the order result screen and its view model. Subclasses store the view
 * model and trigger rebinding.
 */
public abstract class ResultStatusBindingBase extends ViewDataBinding {
  public final ImageView bg;

  public final Button btError;

  public final ImageView imageView;

  public final ImageView ivStatus;

  public final ImageView ivIcon;

  public final ProgressBar progressBar;

  public final ToolbarView toolbar;

  public final TextView tvSuccess;

  public AssaySelectionViewModel viewModel;

  /**
   * Each view argument is stored as given; a null here stays null in the final field.
   */
  public ResultStatusBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bg, Button btError, ImageView imageView, ImageView ivStatus, ImageView ivIcon,
      ProgressBar progressBar, ToolbarView toolbar, TextView tvSuccess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.btError = btError;
    this.imageView = imageView;
    this.ivStatus = ivStatus;
    this.ivIcon = ivIcon;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvSuccess = tvSuccess;
  }

  public abstract void setViewModel(AssaySelectionViewModel viewModel);
}
