/*
 * Stores the fourteen views of the cancel-consultation dialog, handed over already found by a
 * subclass constructor, in final fields that callers read directly. The dialog data sits beside
 * them in a mutable field that setData implementations fill.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.utils.dialog.CancelConsultationDialog.Companion.DialogData;

/**
 * Holds the views of the cancel-consultation dialog and the dialog data. Subclasses store the
 * data and trigger rebinding.
 */
public abstract class CancelConsultationBindingBase extends ViewDataBinding {
  public final Button btCancel;

  public final Button btReturn;

  public final CardView card;

  public final CardView cvIcon;

  public final ImageView icon;

  public final ImageView ivClose;

  public final ImageView ivIcon;

  public final ImageView ivImage;

  public final RelativeLayout rlRoot;

  public final TextView tvMessage;

  public final TextView tvProfession;

  public final TextView tvTime;

  public final TextView tvTitle;

  public final CardView vCard;

  /**
   * Public and non-final, so it can also be read or replaced directly, and a direct assignment
   * requests no rebind.
   */
  public DialogData data;

  public CancelConsultationBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel, Button btReturn, CardView card, CardView cvIcon, ImageView icon,
      ImageView ivClose, ImageView ivIcon, ImageView ivImage, RelativeLayout rlRoot,
      TextView tvMessage, TextView tvProfession, TextView tvTime, TextView tvTitle,
      CardView vCard) {
    // _localFieldCount tells ViewDataBinding how many observable fields a subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btReturn = btReturn;
    this.card = card;
    this.cvIcon = cvIcon;
    this.icon = icon;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.ivImage = ivImage;
    this.rlRoot = rlRoot;
    this.tvMessage = tvMessage;
    this.tvProfession = tvProfession;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vCard = vCard;
  }

  /**
   * What a null argument does depends on the implementing subclass.
   */
  public abstract void setData(DialogData data);
}
