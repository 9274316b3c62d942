/*
 * Base of the data binding for the clinic address search layout. The constructor takes each view
 * already found in the inflated layout and keeps it in a public final field, so screens use the
 * views without looking them up. The view model is the one field that changes afterwards. How it
 * is stored and rebound is left to setViewModel in the concrete binding.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of the clinic address search screen, its included title bar and the view
 * model. Subclasses store the view model and trigger rebinding.
 */
public abstract class AddressSearchBindingBase extends ViewDataBinding {
  public final CardView cvSearch;

  public final EditText searchEdit;

  public final ImageView clearButton;

  public final ImageView ivNotFound;

  public final ImageView ivSearch;

  public final ConstraintLayout notFoundIcon;

  public final RecyclerView rvAddress;

  /**
   * This is a binding of its own for the included title bar, not a view, so the bar's views are
   * reached through it.
   */
  public final TitleWithBackArrowBinding titleBinding;

  public final TextView tvMedCard;

  public final TextView tvNotFound;

  public final TextView tvSteps;

  /**
   * The constructor does not set this, so it stays null until a subclass assigns it.
   */
  public ClinicAddressViewModel viewModel;

  public AddressSearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvSearch, EditText searchEdit, ImageView clearButton, ImageView ivNotFound,
      ImageView ivSearch, ConstraintLayout notFoundIcon, RecyclerView rvAddress,
      TitleWithBackArrowBinding titleBinding, TextView tvMedCard, TextView tvNotFound,
      TextView tvSteps) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvSearch = cvSearch;
    this.searchEdit = searchEdit;
    this.clearButton = clearButton;
    this.ivNotFound = ivNotFound;
    this.ivSearch = ivSearch;
    this.notFoundIcon = notFoundIcon;
    this.rvAddress = rvAddress;
    this.titleBinding = titleBinding;
    this.tvMedCard = tvMedCard;
    this.tvNotFound = tvNotFound;
    this.tvSteps = tvSteps;
  }

  public abstract void setViewModel(ClinicAddressViewModel viewModel);
}
