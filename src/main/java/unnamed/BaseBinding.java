/*
 * Abstract data-binding holder for the assay selection screen. The constructor receives the search
 * field with its clear and search icons, the not-found and empty states, the loading bar, the
 * assay list and the included header's binding, and stores each unchanged in a public final field.
 * Only the view model is a layout variable, and its setter is abstract, so the concrete binding
 * decides how a new view model reaches the views.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of the assay selection screen, its included header and the view model.
 * Subclasses store the view model and trigger rebinding.
 */
public abstract class BaseBinding extends ViewDataBinding {
  public final CardView cvSearch;

  public final EditText searchInput;

  public final ImageView ivArrowDown;

  public final ImageView clearButton;

  public final ImageView ivNotFound;

  public final ImageView ivSearch;

  /**
   * The included header layout's binding; the header's views are reached through it instead of
   * through this class's fields.
   */
  public final HeaderBinding header;

  public final ConstraintLayout emptyIcon;

  public final ProgressBar loadingBar;

  public final RecyclerView rvAssays;

  public final TextView messageText;

  public final TextView pageText_view;

  public final TextView tvNotFound;

  public final TextView tvProvider;

  public final TextView tvSteps;

  public AssayViewModel viewModel;

  public BaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cvSearch,
      EditText searchInput, ImageView ivArrowDown, ImageView clearButton, ImageView ivNotFound,
      ImageView ivSearch, HeaderBinding header, ConstraintLayout emptyIcon, ProgressBar loadingBar,
      RecyclerView rvAssays, TextView messageText, TextView pageText_view, TextView tvNotFound,
      TextView tvProvider, TextView tvSteps) {
    // The superclass takes the binding component, root view and number of observed local fields;
    // the views are assigned only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvSearch = cvSearch;
    this.searchInput = searchInput;
    this.ivArrowDown = ivArrowDown;
    this.clearButton = clearButton;
    this.ivNotFound = ivNotFound;
    this.ivSearch = ivSearch;
    this.header = header;
    this.emptyIcon = emptyIcon;
    this.loadingBar = loadingBar;
    this.rvAssays = rvAssays;
    this.messageText = messageText;
    this.pageText_view = pageText_view;
    this.tvNotFound = tvNotFound;
    this.tvProvider = tvProvider;
    this.tvSteps = tvSteps;
  }

  public abstract void setViewModel(AssayViewModel viewModel);
}
