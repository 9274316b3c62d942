/*
 * Abstract data-binding base for a six-field person form; it holds the views and helper slots that
 * subclasses fill in. The constructor only stores the view references the subclass passes in after
 * it has looked them up. The six abstract setters are how callers, such as the registration
 * adapter's bind, hand a CustomHintHelper to each slot, numbered primary to senary. Slots one to
 * four are EditTexts, while slots five and six are plain TextViews whose text is set from code
 * rather than typed.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.utils.CustomHintHelper;

/**
 * Holds the views of a six-field person form and the CustomHintHelper of each field. Each field
 * has a card with a label, a placeholder, an icon and the text itself. Subclasses store the
 * helpers and trigger rebinding.
 */
public abstract class FormBindingBase extends ViewDataBinding {
  /**
   * One card per field, named by what the field holds rather than by its slot number.
   */
  public final CardView cvDob;

  public final CardView cvLastName;

  public final CardView cvName;

  public final CardView cvPhone;

  public final CardView cvSex;

  public final CardView cvSurname;

  /**
   * The fifth and sixth values are TextViews, so they show text set by code or by bindings, not
   * typed input.
   */
  public final TextView quinaryField;

  public final TextView senaryField;

  /**
   * The first four values are editable; the adapter attaches phone formatting to quaternaryField.
   */
  public final EditText primaryField;

  public final EditText secondaryField;

  public final EditText quaternaryField;

  public final EditText tertiaryField;

  /**
   * Each slot also has a label, a placeholder and an icon, matched to its field by the same
   * ordinal word.
   */
  public final TextView primaryLabel;

  public final TextView secondaryLabel;

  public final TextView tertiaryLabel;

  public final TextView quaternaryLabel;

  public final TextView quinaryLabel;

  public final TextView senaryLabel;

  public final TextView primaryPlaceholder;

  public final TextView secondaryPlaceholder;

  public final TextView tertiaryPlaceholder;

  public final TextView quaternaryPlaceholder;

  public final TextView quinaryPlaceholder;

  public final TextView senaryPlaceholder;

  public final ImageView primaryIcon;

  public final ImageView secondaryIcon;

  public final ImageView tertiaryIcon;

  public final ImageView quaternaryIcon;

  public final ImageView quinaryIcon;

  public final ImageView senaryIcon;

  /**
   * A single arrow image that belongs to no numbered slot.
   */
  public final ImageView ivArrow;

  /**
   * Helper fields are null until a subclass stores a value through the setters.
   */
  public CustomHintHelper primaryHelper;

  public CustomHintHelper secondaryHelper;

  public CustomHintHelper tertiaryHelper;

  public CustomHintHelper quaternaryHelper;

  public CustomHintHelper quinaryHelper;

  public CustomHintHelper senaryHelper;

  /**
   * _localFieldCount is passed to ViewDataBinding and sets how many observable slots the subclass
   * may register.
   */
  public FormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvDob, CardView cvLastName, CardView cvName, CardView cvPhone, CardView cvSex,
      CardView cvSurname, TextView quinaryField, TextView senaryField, EditText primaryField,
      EditText secondaryField, EditText quaternaryField, EditText tertiaryField,
      TextView primaryLabel, TextView secondaryLabel, TextView tertiaryLabel,
      TextView quaternaryLabel, TextView quinaryLabel, TextView senaryLabel,
      TextView primaryPlaceholder, TextView secondaryPlaceholder, TextView tertiaryPlaceholder,
      TextView quaternaryPlaceholder, TextView quinaryPlaceholder, TextView senaryPlaceholder,
      ImageView primaryIcon, ImageView secondaryIcon, ImageView tertiaryIcon,
      ImageView quaternaryIcon, ImageView quinaryIcon, ImageView senaryIcon, ImageView ivArrow) {
    // Besides these final view references, the base keeps only the helper fields; storing helpers
    // and rebinding are left to subclasses.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvDob = cvDob;
    this.cvLastName = cvLastName;
    this.cvName = cvName;
    this.cvPhone = cvPhone;
    this.cvSex = cvSex;
    this.cvSurname = cvSurname;
    this.quinaryField = quinaryField;
    this.senaryField = senaryField;
    this.primaryField = primaryField;
    this.secondaryField = secondaryField;
    this.quaternaryField = quaternaryField;
    this.tertiaryField = tertiaryField;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.tertiaryLabel = tertiaryLabel;
    this.quaternaryLabel = quaternaryLabel;
    this.quinaryLabel = quinaryLabel;
    this.senaryLabel = senaryLabel;
    this.primaryPlaceholder = primaryPlaceholder;
    this.secondaryPlaceholder = secondaryPlaceholder;
    this.tertiaryPlaceholder = tertiaryPlaceholder;
    this.quaternaryPlaceholder = quaternaryPlaceholder;
    this.quinaryPlaceholder = quinaryPlaceholder;
    this.senaryPlaceholder = senaryPlaceholder;
    this.primaryIcon = primaryIcon;
    this.secondaryIcon = secondaryIcon;
    this.tertiaryIcon = tertiaryIcon;
    this.quaternaryIcon = quaternaryIcon;
    this.quinaryIcon = quinaryIcon;
    this.senaryIcon = senaryIcon;
    this.ivArrow = ivArrow;
  }

  /**
   * Each setter takes one slot's helper. It may receive null, because the adapter passes whatever
   * its map holds for that field.
   */
  public abstract void setPrimaryHelper(CustomHintHelper primaryHelper);

  public abstract void setSecondaryHelper(CustomHintHelper secondaryHelper);

  public abstract void setTertiaryHelper(CustomHintHelper tertiaryHelper);

  public abstract void setQuaternaryHelper(CustomHintHelper quaternaryHelper);

  public abstract void setQuinaryHelper(CustomHintHelper quinaryHelper);

  public abstract void setSenaryHelper(CustomHintHelper senaryHelper);
}
