package unnamed

import android.app.DatePickerDialog
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.Address
import valvatec.dobrodoc.R
import valvatec.dobrodoc.utils.CustomHintHelper
import unnamed.BottomAddressDialog.AddressAction
import unnamed.MyInfoField.*
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * Adapter with a single row that holds the whole personal-details form. Each field's text, focus
 * and inner choices come from the items map, keyed by field.
 */
class MyInfoAdapter(
        val manager: FragmentManager,
        val owner: LifecycleOwner,
        val items: HashMap<MyInfoField, CustomHintHelper>,
        val viewModel: PersonalDetailsViewModel,
        val personalDoctor: ArrayList<DoctorEntity2>
) : RecyclerView.Adapter<BaseViewHolder>() {

    private val logTag: String by lazy { javaClass.simpleName }

    inner class InfoViewHolder(val binding: ItemMyMedCardFullBinding) :
            BaseViewHolder(binding) {

        init {
            binding.lifecycleOwner = owner
            binding.setViewModel(viewModel)
            // Formats the phone number as it is typed, using the device's default locale.
            binding.phoneField.addTextChangedListener(PhoneNumberFormattingTextWatcher())
            //hints
            binding.kinshipButton.setOnClickListener {
                // Requires items to hold KINSHIP with non-null innerItems, or the tap throws. The
                // same applies to SEX below.
                viewModel.showHints(items[KINSHIP]?.innerItems!!)
            }
            binding.sexButton.setOnClickListener {
                viewModel.showSuggestions(items[SEX]?.innerItems!!)
            }
            binding.dobButton.setOnClickListener {
                var calendar = Calendar.getInstance()
                if (!viewModel.getDob().value.isNullOrBlank())
                    // The picker opens on the stored date if there is one, otherwise on today.
                    calendar.timeInMillis = viewModel.getDob().value!!.getMillisFromDob()
                val dateListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    val calendar: Calendar = GregorianCalendar(TimeZone.getTimeZone("GMT"))
                    calendar.clear()
                    calendar.set(year, month, dayOfMonth)
                    items[DOB]?.run {
                        text.value = formatWithPattern(calendar.timeInMillis, "dd.MM.yyyy")
                        focus.value = true
                    }
                }
                val datePickerDialog = DatePickerDialog(
                        binding.root.context,
                        dateListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                )
                // Dates after the moment the dialog opens cannot be picked.
                datePickerDialog.datePicker.maxDate = Date().time

                datePickerDialog.show()
            }

            binding.addressButton.setOnClickListener {
                viewModel.insurances.observeOnce { insurances ->
                    if (insurances == null || insurances.isEmpty()) {
                        showAddressDialog(null)
                    } else {
                        // The ids 0, 1 and 2 are the keys matched in the when below.
                        val items =
                                arrayListOf(
                                        InnerCardItem(
                                                0, it.context.getString(R.string.select_address),
                                                MutableLiveData<Boolean>()
                                        ),
                                        InnerCardItem(
                                                1, it.context.getString(R.string.add_address),
                                                MutableLiveData<Boolean>()
                                        )
                                )
                        // Change is offered only when the field already has text. The address
                        // binding must be set by onBindViewHolder before any tap.
                        if (!binding.addressViewModel!!.text.value.isNullOrEmpty()) items.add(
                                InnerCardItem(
                                        2, it.context.getString(R.string.change_address),
                                        MutableLiveData<Boolean>()
                                )
                        )
                        BottomTextDialog(
                                it.context.getString(R.string.address), items
                        ) { item ->
                            when (item.id) {
                                0 -> {
                                    val dialog = AddressSelectDialog(insurances) {
                                        binding.addressViewModel!!.text.value = it.fullAddress
                                        binding.addressViewModel!!.focus.value = true
                                        // The view model gets the same string that is shown in the
                                        // field.
                                        viewModel.getAddress().value = binding.addressViewModel!!.text.value
                                        viewModel.getSelectedInsurance().value = it
                                    }
                                    dialog.show(manager, "Address")
                                }
                                1 -> {
                                    showAddressDialog(null)
                                }

                                2 -> {
                                    // If no insurance was selected, this passes null and behaves
                                    // like option 1.
                                    showAddressDialog(viewModel.getSelectedInsurance().value)
                                }
                            }
                        }.show(manager, "SelectAddress")
                    }
                }
            }
            // The nested doctor list is hidden when empty and wired up only otherwise.
            // personalDoctorAdapter is set while the adapter is constructed, which happens before
            // any holder exists.
            if (personalDoctor.isEmpty()) {
                binding.rvPersonalDoctor.hide()
            } else {
                binding.rvPersonalDoctor.let {
                    it.layoutManager = LinearLayoutManager(binding.root.context)
                    it.adapter = personalDoctorAdapter
                    it.applySpacing(16.dpToPx())
                }
            }
        }

        private fun showAddressDialog(ir: AddressEntity?) {
            val dialog = BottomAddressDialog(ir, owner) { model, action ->
                when (action) {
                    AddressAction.ADD -> {
                        // Produces " City, Street, 5, 12" with a leading space, and drops ", flat"
                        // when the flat is blank.
                        binding.addressViewModel!!.text.value = " ${model.city.value}, ${model.street.value}, ${model.house.value}${if (model.flat.value.isNullOrBlank()) "" else ", " + model.flat.value}"
                        binding.addressViewModel!!.focus.value = true

                        viewModel.getAddress().value = binding.addressViewModel!!.text.value
                        // An id of -1 marks a new address and is sent as null. city, street and
                        // house must be non-null, or this throws.
                        viewModel.saveAddress(
                                Address(
                                        id = if (model.id.value == -1) null else model.id.value,
                                        city = model.city.value!!,
                                        street = model.street.value!!,
                                        houseNumber = model.house.value!!,
                                        flatNumber = model.flat.value,
                                        entrance = model.entrance.value,
                                        floor = model.floor.value,
                                        comment = model.howToGet.value,
                                        province = model.cityId.value,
                                        districtId = model.districtId.value,
                                        districtText = model.district.value
                                )
                        )
                    }

                    AddressAction.LOCATION -> {
                        viewModel.onAddressSelected(model)
                    }

                    AddressAction.AUTOCOMPLETE -> {
                        viewModel.loadCities(model)
                    }

                    AddressAction.DISTRICT -> {
                        // Needs cityId to be set before districts are requested.
                        viewModel.loadDistricts(model, model.cityId.value!!)
                    }
                }
            }
            dialog.show(manager, "Tag")
        }

        /**
         * Nothing is bound here; all field data is assigned in onBindViewHolder.
         */
        override fun bind(position: Int) {}
    }

    val personalDoctorAdapter = DoctorListAdapter(ArrayList<DoctorEntity2?>(personalDoctor),
            addDoctor = { viewModel.onPrimaryAction() },
            editDoctor = { doctor, position ->
                viewModel.openDoctorDetails(doctor, position)
            })

    /** Called when RecyclerView needs a new [ViewHolder] of the given type to represent
     * an item.
     *
     *
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     *
     *
     * The new ViewHolder will be used to display items of the adapter using
     * [.onBindViewHolder]. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary [View.findViewById] calls.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType The view type of the new View.
     *
     * @return A new ViewHolder that holds a View of the given view type.
     * @see .getItemViewType
     * @see .onBindViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val infoView: ItemMyMedCardFullBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_my_med_card_full, parent,
                false
        )
        return InfoViewHolder(infoView)
    }

    /** Called by RecyclerView to display the data at the specified position. This method
     * should update the contents of the [ViewHolder.itemView] to reflect the item at
     * the given position.
     *
     *
     * Note that unlike [android.widget.ListView], RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the `position` parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use [ViewHolder.getAdapterPosition] which will
     * have the updated adapter position.
     *
     * Override [.onBindViewHolder] instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the
     * item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Keys missing from items bind as null.
        if (holder is InfoViewHolder) {
            holder.binding.setLastNameViewModel(items[LAST_NAME])
            holder.binding.setNameViewModel(items[NAME])
            holder.binding.setSurnameViewModel(items[SURNAME])
            holder.binding.setPhoneViewModel(items[PHONE])
            holder.binding.setEmailViewModel(items[EMAIL])
            holder.binding.setDobViewModel(items[DOB])
            holder.binding.setSexViewModel(items[SEX])
            holder.binding.setKinshipViewModel(items[KINSHIP])
            holder.binding.setAddressViewModel(items[ADDRESS])
            holder.binding.setPolicyViewModel(items[POLICY])
        }
    }

    override fun getItemCount(): Int {
        // There is always exactly one row.
        return 1
    }
}
