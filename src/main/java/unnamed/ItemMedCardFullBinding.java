/*
 * Declares the view fields of the full med-card form and the variables that its subclass fills in.
 * The constructor only copies the views it is handed into final fields, in parameter order, and
 * passes the binding component, root and local field count to ViewDataBinding. The ten
 * CustomHintHelper fields and the viewModel field start null and are public and mutable. Assigning
 * one of them directly skips whatever the subclass does in the matching abstract setter.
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

import valvatec.dobrodoc.utils.CustomHintHelper;

/**
 * Holds the views of the full med-card form, the CustomHintHelper of each of its ten fields and
 * the view model. Each field has a card with a hint, a label, the input and for some an icon.
 * Subclasses store the variables and trigger rebinding.
 */
public abstract class ItemMedCardFullBinding extends ViewDataBinding {
  public final Button saveButton;

  /**
   * One card per form field, ten in all; each field's input, hint, label and helper share its name
   * prefix.
   */
  public final CardView cvAddress;

  public final CardView cvDob;

  public final CardView cvEmail;

  public final CardView cvKinship;

  public final CardView cvLastName;

  public final CardView cvName;

  public final CardView cvPhone;

  public final CardView cvPolicy;

  public final CardView cvSex;

  public final CardView cvSurname;

  /**
   * The address, dob, kinship and sex inputs are declared as TextViews while the other six are
   * EditTexts, so EditText methods are available only for email, lastName, name, phone, policy and
   * surname.
   */
  public final TextView addressInput;

  public final TextView dobInput;

  public final TextView kinshipInput;

  public final TextView sexInput;

  public final EditText emailInput;

  public final EditText lastNameInput;

  public final EditText nameInput;

  public final EditText phoneInput;

  public final EditText policyInput;

  public final EditText surnameInput;

  /**
   * Hints and labels are separate TextViews per field, twenty in all.
   */
  public final TextView addressHint;

  public final TextView dobHint;

  public final TextView emailHint;

  public final TextView kinshipHint;

  public final TextView lastNameHint;

  public final TextView nameHint;

  public final TextView phoneHint;

  public final TextView policyHint;

  public final TextView sexHint;

  public final TextView surnameHint;

  /**
   * Labels cover the same ten fields as the hints, cards and inputs.
   */
  public final TextView addressLabel;

  public final TextView dobLabel;

  public final TextView emailLabel;

  public final TextView kinshipLabel;

  public final TextView lastNameLabel;

  public final TextView nameLabel;

  public final TextView phoneLabel;

  public final TextView policyLabel;

  public final TextView sexLabel;

  public final TextView surnameLabel;

  /**
   * Seven icons: address, email and policy have none.
   */
  public final ImageView dobIcon;

  public final ImageView kinshipIcon;

  public final ImageView lastNameIcon;

  public final ImageView nameIcon;

  public final ImageView phoneIcon;

  public final ImageView sexIcon;

  public final ImageView surnameIcon;

  /**
   * These four images have no matching card, hint or label fields.
   */
  public final ImageView icCircle9;

  public final ImageView ivArrow;

  public final ImageView ivArrow7;

  public final ImageView ivArrow8;

  /**
   * progressBar and saveButton are only held here; nothing in this class shows, hides or enables
   * them.
   */
  public final ProgressBar progressBar;

  /**
   * Each helper is null until a subclass setter or a direct assignment puts one here; nothing in
   * this class reads them.
   */
  public CustomHintHelper addressHelper;

  public CustomHintHelper dobHelper;

  public CustomHintHelper emailHelper;

  public CustomHintHelper kinshipHelper;

  public CustomHintHelper lastNameHelper;

  public CustomHintHelper nameHelper;

  public CustomHintHelper phoneHelper;

  public CustomHintHelper policyHelper;

  public CustomHintHelper sexHelper;

  public CustomHintHelper surnameHelper;

  /**
   * Also null until set, and typed as PersonalDetailsViewModel, unlike the Object-typed variables
   * of the other bindings in this package.
   */
  public PersonalDetailsViewModel viewModel;

  /**
   * Parameters are positional and many share a type, so swapping two TextViews or two CardViews in
   * a subclass call still compiles but wires the wrong view to a field; keep the arguments in this
   * exact order.
   */
  public ItemMedCardFullBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button saveButton, CardView cvAddress, CardView cvDob, CardView cvEmail, CardView cvKinship,
      CardView cvLastName, CardView cvName, CardView cvPhone, CardView cvPolicy, CardView cvSex,
      CardView cvSurname, TextView addressInput, TextView dobInput, TextView kinshipInput,
      TextView sexInput, EditText emailInput, EditText lastNameInput, EditText nameInput,
      EditText phoneInput, EditText policyInput, EditText surnameInput, TextView addressHint,
      TextView dobHint, TextView emailHint, TextView kinshipHint, TextView lastNameHint,
      TextView nameHint, TextView phoneHint, TextView policyHint, TextView sexHint,
      TextView surnameHint, TextView addressLabel, TextView dobLabel, TextView emailLabel,
      TextView kinshipLabel, TextView lastNameLabel, TextView nameLabel, TextView phoneLabel,
      TextView policyLabel, TextView sexLabel, TextView surnameLabel, ImageView dobIcon,
      ImageView kinshipIcon, ImageView lastNameIcon, ImageView nameIcon, ImageView phoneIcon,
      ImageView sexIcon, ImageView surnameIcon, ImageView icCircle9, ImageView ivArrow,
      ImageView ivArrow7, ImageView ivArrow8, ProgressBar progressBar) {
    // _localFieldCount sizes the slots for observables that the subclass tracks; this class
    // registers none itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.cvAddress = cvAddress;
    this.cvDob = cvDob;
    this.cvEmail = cvEmail;
    this.cvKinship = cvKinship;
    this.cvLastName = cvLastName;
    this.cvName = cvName;
    this.cvPhone = cvPhone;
    this.cvPolicy = cvPolicy;
    this.cvSex = cvSex;
    this.cvSurname = cvSurname;
    this.addressInput = addressInput;
    this.dobInput = dobInput;
    this.kinshipInput = kinshipInput;
    this.sexInput = sexInput;
    this.emailInput = emailInput;
    this.lastNameInput = lastNameInput;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.policyInput = policyInput;
    this.surnameInput = surnameInput;
    this.addressHint = addressHint;
    this.dobHint = dobHint;
    this.emailHint = emailHint;
    this.kinshipHint = kinshipHint;
    this.lastNameHint = lastNameHint;
    this.nameHint = nameHint;
    this.phoneHint = phoneHint;
    this.policyHint = policyHint;
    this.sexHint = sexHint;
    this.surnameHint = surnameHint;
    this.addressLabel = addressLabel;
    this.dobLabel = dobLabel;
    this.emailLabel = emailLabel;
    this.kinshipLabel = kinshipLabel;
    this.lastNameLabel = lastNameLabel;
    this.nameLabel = nameLabel;
    this.phoneLabel = phoneLabel;
    this.policyLabel = policyLabel;
    this.sexLabel = sexLabel;
    this.surnameLabel = surnameLabel;
    this.dobIcon = dobIcon;
    this.kinshipIcon = kinshipIcon;
    this.lastNameIcon = lastNameIcon;
    this.nameIcon = nameIcon;
    this.phoneIcon = phoneIcon;
    this.sexIcon = sexIcon;
    this.surnameIcon = surnameIcon;
    this.icCircle9 = icCircle9;
    this.ivArrow = ivArrow;
    this.ivArrow7 = ivArrow7;
    this.ivArrow8 = ivArrow8;
    this.progressBar = progressBar;
  }

  /**
   * Ten helper setters, one per field, mirror the ten helper fields above.
   */
  public abstract void setAddressHelper(CustomHintHelper addressHelper);

  public abstract void setDobHelper(CustomHintHelper dobHelper);

  public abstract void setEmailHelper(CustomHintHelper emailHelper);

  public abstract void setKinshipHelper(CustomHintHelper kinshipHelper);

  public abstract void setLastNameHelper(CustomHintHelper lastNameHelper);

  public abstract void setNameHelper(CustomHintHelper nameHelper);

  public abstract void setPhoneHelper(CustomHintHelper phoneHelper);

  public abstract void setPolicyHelper(CustomHintHelper policyHelper);

  public abstract void setSexHelper(CustomHintHelper sexHelper);

  public abstract void setSurnameHelper(CustomHintHelper surnameHelper);

  public abstract void setViewModel(PersonalDetailsViewModel viewModel);
}
