/*
 * Shows a one-row medical card form whose inputs are bound to CustomHintHelper objects supplied
 * per MedCardField, and sends taps on the kinship, sex, date-of-birth and address inputs to
 * pickers and dialogs. setValues replaces the field map and rebinds the row, and onBindViewHolder
 * hands each helper to the binding. The view holder's init wires the listeners once, and they read
 * the map only when tapped, so they see whatever map is current. Address choices go through
 * BottomTextDialog into AddressSelectDialog or BottomAddressDialog, and the results are written
 * back to the address helper, the view model's hint and the view model's selected value.
 */
package unnamed

import android.app.DatePickerDialog
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.Address
import valvatec.dobrodoc.R
import valvatec.dobrodoc.utils.CustomHintHelper
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

class MedCardAdapter2(private val manager: FragmentManager,
                      private val owner: LifecycleOwner,
                      private val viewModel: PersonalDetailsViewModel
) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * The whole form lives in one row, so the count stays at 1 whatever the map holds.
     */
    override fun getItemCount(): Int {
        return 1
    }

    private val tag by lazy { javaClass.simpleName }
    /**
     * A field with no key binds null to that helper, and the BUTTON key is never read here.
     */
    private var values = hashMapOf<MedCardField, CustomHintHelper>()

    /**
     * The old map is cleared before the reference is swapped, so the map passed in earlier is
     * emptied too, and the new map is kept by reference rather than copied.
     */
    fun setValues(value: HashMap<MedCardField, CustomHintHelper>){
        values.clear()
        values = value
        notifyDataSetChanged()
    }

    /**
     * Only a MedCardViewHolder receives helpers, and any other holder type is left untouched.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if(holder is MedCardViewHolder){
            with(holder.binding){
                setLastNameHelper(values[MedCardField.LAST_NAME])
                setNameHelper(values[MedCardField.NAME])
                setSurnameHelper(values[MedCardField.SURNAME])
                setPhoneHelper(values[MedCardField.PHONE])
                setEmailHelper(values[MedCardField.EMAIL])
                setDobHelper(values[MedCardField.DOB])
                setSexHelper(values[MedCardField.SEX])
                setKinshipHelper(values[MedCardField.KINSHIP])
                setAddressHelper(values[MedCardField.ADDRESS])
                setPolicyHelper(values[MedCardField.POLICY])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding: ItemMedCardFullBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_med_card_full,
            parent, false
        )
        return MedCardViewHolder(binding)
    }

    enum class MedCardField{
        NAME, LAST_NAME, SURNAME, PHONE, EMAIL, DOB, SEX, KINSHIP, ADDRESS, POLICY, BUTTON
    }

    /**
     * The listeners are set in init rather than in bind, so each holder attaches them once, and
     * because they look up values at tap time they follow later setValues calls.
     */
    inner class MedCardViewHolder(val binding: ItemMedCardFullBinding) : BaseViewHolder(binding){
        override fun bind(position: Int) {

        }

        init {
            with(binding){
                lifecycleOwner = this@MedCardAdapter2.owner
                setViewModel(this@MedCardAdapter2.viewModel)
                // Formats the phone text while the user types.
                phoneInput.addTextChangedListener(PhoneNumberFormattingTextWatcher())
                kinshipInput.setOnClickListener {
                    // The !! throws if the map has no KINSHIP helper, or its innerItems is null,
                    // at the moment of the tap.
                    this@MedCardAdapter2.viewModel.showHints(values[MedCardField.KINSHIP]?.innerItems!!)
                }

                sexInput.setOnClickListener {
                    this@MedCardAdapter2.viewModel.showHintItems(values[MedCardField.SEX]?.innerItems!!)
                }

                dobInput.setOnClickListener {
                    // The picker starts on today, and a stored date of birth that is present and
                    // not blank moves the starting date to that date.
                    val calendar = Calendar.getInstance()
                    if(!this@MedCardAdapter2.viewModel.getDob().value.isNullOrBlank()){
                        var mills = DateUtils.dobToMillis(this@MedCardAdapter2.viewModel.getDob().value!!)
                        calendar.timeInMillis = mills
                    }
                    val datePickerDialog = DatePickerDialog(binding.root.context,
                        DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                            // Display Selected date in textbox
                            val gc = GregorianCalendar(TimeZone.getTimeZone("GMT"))
                            gc.clear()
                            gc.set(year, month, dayOfMonth)
                            values[MedCardField.DOB]?.text?.value = DateUtils.formatWithPattern(gc.timeInMillis, "dd.MM.yyyy")
                            // Raises the helper's focus flag together with the new text, as the
                            // address paths also do.
                            values[MedCardField.DOB]?.focus?.value = true
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

                    val datePicker = datePickerDialog.datePicker
                    // Dates after the current moment cannot be picked.
                    datePicker.maxDate = Date().time
                    datePickerDialog.show()
                }
                // With no saved addresses the tap opens a blank address form. Otherwise a menu
                // offers select (id 0) and add (id 1), plus change (id 2) only when the address
                // field already has text.
                addressInput.setOnClickListener {
                    // The saved addresses as they stand at the tap.
                    this@MedCardAdapter2.viewModel.addressList.value.let { list ->
                        if (list.isNullOrEmpty()) {
                            openAddressDialog(null)
                        } else {
                            // Here `it` is the tapped view, used only for its context when loading
                            // strings.
                            val addressListItems = arrayListOf(
                                InnerCardItem(
                                    0, it.context.getString(R.string.select_address), MutableLiveData()
                                ),
                                InnerCardItem(1, it.context.getString(R.string.add_address), MutableLiveData())
                            ).apply {
                                if (!(addressHelper!!.text.value.isNullOrEmpty())) add(
                                    InnerCardItem(
                                        2,
                                        it.context.getString(R.string.change_address),
                                        MutableLiveData()
                                    )
                                )
                            }
                            BottomTextDialog(
                                it.context.getString(R.string.address),
                                addressListItems
                            ) { innerCardItem ->
                                when (innerCardItem.id) {
                                    0 -> {
                                        // Picking a saved address writes its fullAddress into the
                                        // field, raises focus, copies the text to the view model's
                                        // hint and stores the address through
                                        // getSelectedInsurance.
                                        AddressSelectDialog(list) { address ->
                                            this@MedCardViewHolder.binding.addressHelper!!.text.value = address.fullAddress
                                            this@MedCardViewHolder.binding.addressHelper!!.focus.value = true
                                            this@MedCardAdapter2.viewModel.hint.value = this@MedCardViewHolder.binding.addressHelper!!.text.value
                                            this@MedCardAdapter2.viewModel.getSelectedInsurance().value = address
                                        }.show(manager, "Address")
                                    }
                                    1 -> {
                                        openAddressDialog(null)
                                    }
                                    2 -> {
                                        // Passes the currently stored selection, which may be
                                        // null, in which case the form opens blank.
                                        openAddressDialog(this@MedCardAdapter2.viewModel.getSelectedInsurance().value)
                                    }
                                }
                            }.show(manager, "SelectAddress")
                        }
                    }
                }
            }

        }

        /**
         * A null address opens the form empty, and the callback reports each user action together
         * with the form's current data.
         */
        private fun openAddressDialog(address: AddressEntity?){
            BottomAddressDialog(
                address,
                this@MedCardAdapter2.owner
            ) { addressData, addressAction ->
                when (addressAction) {
                    BottomAddressDialog.AddressAction.AUTOCOMPLETE -> {
                        // Autocomplete, location and district requests are handed to the view
                        // model with the form data unchanged.
                        this@MedCardAdapter2.viewModel.loadCities(addressData)
                    }
                    BottomAddressDialog.AddressAction.LOCATION -> {
                        this@MedCardAdapter2.viewModel.showAddress(addressData)
                    }
                    BottomAddressDialog.AddressAction.ADD -> {
                        // Builds the display text with a leading space: city A, street B, house 7
                        // and a blank flat give " A, B, 7", and a non-blank flat 12 adds ", 12".
                        binding.addressHelper!!.text.value = " ${addressData.city.value}, ${addressData.street.value}, ${addressData.house.value}${if (addressData.flat.value.isNullOrBlank()) "" else ", ${addressData.flat.value}"}"
                        binding.addressHelper!!.focus.value = true
                        this@MedCardAdapter2.viewModel.hint.value = binding.addressHelper!!.text.value
                        // An id of -1 is sent as null. City, street and house must be non-null or
                        // !! throws, and a blank howToGet is sent as null.
                        this@MedCardAdapter2.viewModel.saveAddress(
                            Address(
                                if (addressData.id.value == -1) null else addressData.id.value,
                                addressData.city.value!!,
                                addressData.districtId.value,
                                addressData.street.value!!,
                                addressData.house.value!!,
                                addressData.flat.value,
                                addressData.entrance.value,
                                addressData.floor.value,
                                if (addressData.howToGet.value.isNullOrBlank()) null else addressData.howToGet.value,
                                addressData.cityId.value,
                                addressData.district.value
                            )
                        )
                    }
                    BottomAddressDialog.AddressAction.DISTRICT -> {
                        // The !! throws if no city id has been set when a district is requested.
                        this@MedCardAdapter2.viewModel.loadDistricts(addressData, addressData.cityId.value!!)
                    }
                }
            }.show(manager, "Tag")
        }
    }

}
