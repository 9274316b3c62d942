/*
 * Declares the view fields and variable slots of the personal medical card form and leaves the
 * binding logic to a subclass. The subclass passes every view to the super constructor, which only
 * stores them, so each view field is fixed for the life of the binding. Each form field has one
 * CustomHintHelper slot, and its card, hint, label and input share the same name prefix. Callers
 * fill the slots through eleven abstract setters, and what happens to a value after that is up to
 * the subclass.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.utils.CustomHintHelper;

/**
 * Holds the views of the user's own med-card form, the CustomHintHelper of each of its ten
 * fields and the view model. Each field has a card with a hint, a label, the field and for some
 * an icon. Subclasses store the variables and trigger rebinding.
 */
public abstract class ItemMyMedCardFullBinding extends ViewDataBinding {
  /**
   * The only plain Button in the layout; no hint, label or helper shares its name, so it stands
   * outside the ten field groups.
   */
  public final Button button;

  /**
   * Cards of the ten field groups. The four whose names end in Button (address, dob, kinship, sex)
   * pair with TextView inputs, and the six named cv... pair with EditText inputs.
   */
  public final CardView addressButton;

  public final CardView dobButton;

  public final CardView cvEmail;

  public final CardView kinshipButton;

  public final CardView cvLastName;

  public final CardView cvName;

  public final CardView cvPhone;

  public final CardView cvPolicy;

  public final CardView sexButton;

  public final CardView cvSurname;

  /**
   * Inputs of the address, dob, kinship and sex groups, declared as TextView, so code that treats
   * them as EditText would throw ClassCastException.
   */
  public final TextView addressField;

  public final TextView dobField;

  public final TextView kinshipField;

  public final TextView sexField;

  /**
   * Inputs of the email, last name, name, phone, policy and surname groups, declared as EditText
   * so their text can be edited in place.
   */
  public final EditText emailField;

  public final EditText lastNameField;

  public final EditText nameField;

  public final EditText phoneField;

  public final EditText policyField;

  public final EditText surnameField;

  /**
   * Hint views, one per group. Each matches a CustomHintHelper slot below by prefix, for example
   * emailHintView with emailViewModel.
   */
  public final TextView addressHintView;

  public final TextView dobHintView;

  public final TextView emailHintView;

  public final TextView kinshipHintView;

  public final TextView lastNameHintView;

  public final TextView nameHintView;

  public final TextView phoneHintView;

  public final TextView policyHintView;

  public final TextView sexHintView;

  public final TextView surnameHintView;

  public final TextView addressLabelView;

  public final TextView dobLabelView;

  public final TextView emailLabelView;

  public final TextView kinshipLabelView;

  public final TextView lastNameLabelView;

  public final TextView nameLabelView;

  public final TextView phoneLabelView;

  public final TextView policyLabelView;

  public final TextView sexLabelView;

  public final TextView surnameLabelView;

  /**
   * Only seven of the ten groups have an icon; address and name have none, so code that walks all
   * groups by prefix must skip those two.
   */
  public final ImageView dobIcon;

  public final ImageView emailIcon;

  public final ImageView kinshipIcon;

  public final ImageView lastNameIcon;

  public final ImageView phoneIcon;

  public final ImageView policyIcon;

  public final ImageView sexIcon;

  /**
   * Three arrow images tied to no group by name; this class stores them and never changes them.
   */
  public final ImageView ivArrow;

  public final ImageView ivArrow7;

  public final ImageView ivArrow8;

  public final ProgressBar progressBar;

  public final RecyclerView rvPersonalDoctor;

  /**
   * Helper slots, public and mutable unlike the view fields. They start null until the matching
   * setter below gives the subclass a value.
   */
  public CustomHintHelper addressViewModel;

  public CustomHintHelper dobViewModel;

  public CustomHintHelper emailViewModel;

  public CustomHintHelper kinshipViewModel;

  public CustomHintHelper lastNameViewModel;

  public CustomHintHelper nameViewModel;

  public CustomHintHelper phoneViewModel;

  public CustomHintHelper policyViewModel;

  public CustomHintHelper sexViewModel;

  public CustomHintHelper surnameViewModel;

  public PersonalDetailsViewModel viewModel;

  /**
   * Takes every view in one fixed parameter order. A subclass that swaps two arguments of the same
   * type, such as two CardViews, still compiles but wires the wrong views, so the argument order
   * must follow this list.
   */
  public ItemMyMedCardFullBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, CardView addressButton, CardView dobButton, CardView cvEmail,
      CardView kinshipButton, CardView cvLastName, CardView cvName, CardView cvPhone,
      CardView cvPolicy, CardView sexButton, CardView cvSurname, TextView addressField,
      TextView dobField, TextView kinshipField, TextView sexField, EditText emailField,
      EditText lastNameField, EditText nameField, EditText phoneField, EditText policyField,
      EditText surnameField, TextView addressHintView, TextView dobHintView,
      TextView emailHintView, TextView kinshipHintView, TextView lastNameHintView,
      TextView nameHintView, TextView phoneHintView, TextView policyHintView, TextView sexHintView,
      TextView surnameHintView, TextView addressLabelView, TextView dobLabelView,
      TextView emailLabelView, TextView kinshipLabelView, TextView lastNameLabelView,
      TextView nameLabelView, TextView phoneLabelView, TextView policyLabelView,
      TextView sexLabelView, TextView surnameLabelView, ImageView dobIcon, ImageView emailIcon,
      ImageView kinshipIcon, ImageView lastNameIcon, ImageView phoneIcon, ImageView policyIcon,
      ImageView sexIcon, ImageView ivArrow, ImageView ivArrow7, ImageView ivArrow8,
      ProgressBar progressBar, RecyclerView rvPersonalDoctor) {
    // _localFieldCount tells the base class how many observable values the subclass tracks. The
    // assignments that follow store the views as given, with no null checks.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.addressButton = addressButton;
    this.dobButton = dobButton;
    this.cvEmail = cvEmail;
    this.kinshipButton = kinshipButton;
    this.cvLastName = cvLastName;
    this.cvName = cvName;
    this.cvPhone = cvPhone;
    this.cvPolicy = cvPolicy;
    this.sexButton = sexButton;
    this.cvSurname = cvSurname;
    this.addressField = addressField;
    this.dobField = dobField;
    this.kinshipField = kinshipField;
    this.sexField = sexField;
    this.emailField = emailField;
    this.lastNameField = lastNameField;
    this.nameField = nameField;
    this.phoneField = phoneField;
    this.policyField = policyField;
    this.surnameField = surnameField;
    this.addressHintView = addressHintView;
    this.dobHintView = dobHintView;
    this.emailHintView = emailHintView;
    this.kinshipHintView = kinshipHintView;
    this.lastNameHintView = lastNameHintView;
    this.nameHintView = nameHintView;
    this.phoneHintView = phoneHintView;
    this.policyHintView = policyHintView;
    this.sexHintView = sexHintView;
    this.surnameHintView = surnameHintView;
    this.addressLabelView = addressLabelView;
    this.dobLabelView = dobLabelView;
    this.emailLabelView = emailLabelView;
    this.kinshipLabelView = kinshipLabelView;
    this.lastNameLabelView = lastNameLabelView;
    this.nameLabelView = nameLabelView;
    this.phoneLabelView = phoneLabelView;
    this.policyLabelView = policyLabelView;
    this.sexLabelView = sexLabelView;
    this.surnameLabelView = surnameLabelView;
    this.dobIcon = dobIcon;
    this.emailIcon = emailIcon;
    this.kinshipIcon = kinshipIcon;
    this.lastNameIcon = lastNameIcon;
    this.phoneIcon = phoneIcon;
    this.policyIcon = policyIcon;
    this.sexIcon = sexIcon;
    this.ivArrow = ivArrow;
    this.ivArrow7 = ivArrow7;
    this.ivArrow8 = ivArrow8;
    this.progressBar = progressBar;
    this.rvPersonalDoctor = rvPersonalDoctor;
  }

  /**
   * One abstract setter per helper slot. Storing the value and refreshing the views is left to the
   * subclass.
   */
  public abstract void setAddressViewModel(CustomHintHelper addressViewModel);

  public abstract void setDobViewModel(CustomHintHelper dobViewModel);

  public abstract void setEmailViewModel(CustomHintHelper emailViewModel);

  public abstract void setKinshipViewModel(CustomHintHelper kinshipViewModel);

  public abstract void setLastNameViewModel(CustomHintHelper lastNameViewModel);

  public abstract void setNameViewModel(CustomHintHelper nameViewModel);

  public abstract void setPhoneViewModel(CustomHintHelper phoneViewModel);

  public abstract void setPolicyViewModel(CustomHintHelper policyViewModel);

  public abstract void setSexViewModel(CustomHintHelper sexViewModel);

  public abstract void setSurnameViewModel(CustomHintHelper surnameViewModel);

  public abstract void setViewModel(PersonalDetailsViewModel viewModel);
}
