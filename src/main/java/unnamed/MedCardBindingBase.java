/*
 * Abstract holder for the med-card picker dialog's list, text and a plain view. A subclass passes
 * in the views it mapped, and the constructor keeps them in final fields.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of the med-card picker dialog. The layout has no variables.
 */
public abstract class MedCardBindingBase extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final TextView textView;

  public final View view3;

  public MedCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView textView, View view3) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.view3 = view3;
  }
}
