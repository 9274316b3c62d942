/*
 * Abstract data-binding holder for one assay card. Its constructor takes the views already located
 * in the inflated layout, plus the binding of the included med card, and keeps each in a public
 * final field that callers read directly. The summary and takenState fields are the layout's two
 * variables; their setters are abstract and left to the concrete binding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.pojo.AssaySummary;

/**
 * Holds the views of an assay summary card with its included med card, the summary and the
 * taken flag. Subclasses store the variables and trigger rebinding.
 */
public abstract class BaseAssayCardBinding extends ViewDataBinding {
  public final CardView cardGet;

  public final ConstraintLayout holder;

  /**
   * The included med card's own binding, so its views are reached through this object rather than
   * looked up again.
   */
  public final MedCardBinding3 medCardBinding;

  public final ImageView ivArrow;

  public final RecyclerView recyclerView;

  public final ImageView shadowImageView;

  public final TextView addressView;

  public final TextView howToTakeView;

  public final TextView tvMedCard;

  public final TextView tvName;

  public final TextView tvTitle;

  public final TextView titleView;

  public AssaySummary summary;

  /**
   * A LiveData rather than a plain Boolean, so the bound views can follow later changes to the
   * taken flag.
   */
  public MutableLiveData<Boolean> takenState;

  public BaseAssayCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardGet, ConstraintLayout holder, MedCardBinding3 medCardBinding, ImageView ivArrow,
      RecyclerView recyclerView, ImageView shadowImageView, TextView addressView,
      TextView howToTakeView, TextView tvMedCard, TextView tvName, TextView tvTitle,
      TextView titleView) {
    // The superclass records the binding component, root view and number of observed local fields;
    // each view argument is then stored exactly as passed, with no null check.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardGet = cardGet;
    this.holder = holder;
    this.medCardBinding = medCardBinding;
    this.ivArrow = ivArrow;
    this.recyclerView = recyclerView;
    this.shadowImageView = shadowImageView;
    this.addressView = addressView;
    this.howToTakeView = howToTakeView;
    this.tvMedCard = tvMedCard;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.titleView = titleView;
  }

  public abstract void setSummary(AssaySummary summary);

  public abstract void setTakenState(MutableLiveData<Boolean> takenState);
}
