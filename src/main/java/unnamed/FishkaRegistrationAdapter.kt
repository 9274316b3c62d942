/*
 * Shows the bonus registration form as a one-row RecyclerView list built from a single inflated
 * person form. setValues supplies the field helpers keyed by medical-card field and redraws the
 * row. bind then hands each helper to its slot in the form binding. The view holder's init wires
 * the widgets once: phone formatting on the fourth field, the option list on the sixth, and a date
 * picker on the fifth that writes the chosen date back into the DOB helper.
 */
package unnamed

import android.app.DatePickerDialog
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.utils.CustomHintHelper
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * The bonus registration form: one row with the six fields (last name, name, patronymic, phone,
 * date of birth, sex), each held by its CustomHintHelper, as MedCardAdapter2's card row.
 */
class FishkaRegistrationAdapter(
    private val owner: LifecycleOwner,
    private val viewModel: FishkaRegistrationViewModel
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Keyed by medical-card field; when a key is missing, bind gives that form slot a null helper.
     */
    private var values = hashMapOf<MedCard.MedCardField, CustomHintHelper>()

    fun setValues(value: HashMap<MedCard.MedCardField, CustomHintHelper>) {
        values = value
        // There is only one row, so a full refresh simply rebinds it with the new helpers.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = 1

    /**
     * Every row uses the same form layout, so viewType is not read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding: PersonFormBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_fishka_registration, parent, false
        )
        return FormViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class FormViewHolder(val binding: PersonFormBinding) : BaseViewHolder(binding) {

        init {
            // The form's bindings observe the helpers' LiveData under this owner's lifecycle.
            binding.lifecycleOwner = owner
            // Formats the phone number as it is typed, following the device locale's number
            // format.
            binding.quaternaryField.addTextChangedListener(PhoneNumberFormattingTextWatcher())
            binding.senaryField.setOnClickListener {
                // Passes the SEX helper's inner items to the view model, which shows them as hints
                // to choose from.
                viewModel.showHints(values[MedCard.MedCardField.SEX]?.innerItems!!)
            }
            binding.quinaryField.setOnClickListener {
                val calendar = Calendar.getInstance()
                // The picker opens on the stored birth date when there is one, and on today
                // otherwise.
                if (!viewModel.dob.value.isNullOrBlank()) {
                    calendar.timeInMillis = DateUtils.dobToMillis(viewModel.dob.value!!)
                }
                val dialog = DatePickerDialog(binding.root.context, { _, year, month, dayOfMonth ->
                    val gc = GregorianCalendar(TimeZone.getTimeZone("GMT"))
                    // The calendar is cleared and set at midnight GMT. For example, 5 March 1990
                    // gives the same millis wherever the phone is before it is formatted as
                    // dd.MM.yyyy. Both the picker and the calendar count months from 0.
                    gc.clear()
                    gc.set(year, month, dayOfMonth)
                    values[MedCard.MedCardField.DOB]?.text?.value = DateUtils.formatWithPattern(gc.timeInMillis, "dd.MM.yyyy")
                    values[MedCard.MedCardField.DOB]?.focus?.value = true
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                // No date after the current moment can be chosen.
                dialog.datePicker.maxDate = Date().time
                dialog.show()
            }
        }

        override fun bind(position: Int) {
            // Helpers go, in order, to last name, NAME, SURNAME, PHONE, DOB and SEX, matching the
            // form's primary to senary slots.
            binding.setPrimaryHelper(values[MedCard.MedCardField.LAST_NAME])
            binding.setSecondaryHelper(values[MedCard.MedCardField.NAME])
            binding.setTertiaryHelper(values[MedCard.MedCardField.SURNAME])
            binding.setQuaternaryHelper(values[MedCard.MedCardField.PHONE])
            binding.setQuinaryHelper(values[MedCard.MedCardField.DOB])
            binding.setSenaryHelper(values[MedCard.MedCardField.SEX])
        }
    }
}
