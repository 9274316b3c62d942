/*
 * Builds a fixed list of label-and-value rows once, when the adapter is created, and shows each
 * row in a RecyclerView item inflated from one shared layout. A row's value comes from a LiveData
 * held by ConfirmFragmentViewModel and is turned into text by the row's own lambda. Each holder
 * keeps at most one observer, and drops it when the holder is bound to another position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R

/**
 * The confirmation step's rows, each a label and a value that follows the view model: doctor,
 * kind of consultation, time, medical card, the address for a home visit ([addCarItems]) and the price.
 */
class ConfirmAdapter(
    private val viewModel: ConfirmFragmentViewModel,
    private val owner: LifecycleOwner,
    addCarItems: Boolean,
    private val consultationType: ChatType
) : RecyclerView.Adapter<ConfirmAdapter.Holder>() {

    /**
     * label is a string resource id. value is null for a row whose text never changes. text turns
     * a value, possibly null, into the shown string.
     */
    private class Row(val label: Int, val value: LiveData<*>?, val text: android.content.Context.(Any?) -> String)

    /** The kind of consultation as the booking's steps name it. */
    private val kinds = mapOf(ChatType.CHAT to R.string.consultation_chat, ChatType.PHONE to R.string.consultation_audio_call,
        ChatType.VIDEO to R.string.consultation_video_call, ChatType.HOME to R.string.at_house, ChatType.HOSPITAL to R.string.clinic)

    /**
     * The LiveData objects are read once here, so setAppointmentData and setScheduleData must run
     * before the adapter is built, or the rows keep the earlier objects. With the address row
     * there are 6 rows, otherwise 5.
     */
    private val rows = ArrayList<Row>().apply {
        add(Row(R.string.confirm_doctor, viewModel.appointmentData) { (it as DoctorEntity?)?.fullName ?: "" })
        /**
         * A type missing from kinds is shown as its enum name in lower case.
         */
        add(Row(R.string.confirm_consultation, null) { kinds[consultationType]?.let { getString(it) } ?: consultationType.name.lowercase() })
        add(Row(R.string.confirm_time, viewModel.consultationPeriodsData) {
            (it as com.pelsaza.apimodule.pojo.ConsultationPeriods?)?.start?.let { start -> formatDayMonthTime(parseFullToMillis(start)) } ?: ""
        })
        add(Row(R.string.confirm_med_card, viewModel.medCardData) { (it as valvatec.dobrodoc.data.MedCardSmallData?)?.fullName ?: "" })
        if (addCarItems) add(Row(R.string.address, viewModel.scheduleData) { (it as AddressEntity?)?.fullAddress ?: "" })
        add(Row(R.string.confirm_price, viewModel.price) { it?.toString() ?: "" })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_confirm_doctor, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(position)

    override fun getItemCount(): Int = rows.size

    inner class Holder(binding: ItemConfirmDoctorBinding) : BaseViewHolder(binding) {
        private val label: TextView = binding.root.findViewById(R.id.tv_label)
        private val value: TextView = binding.root.findViewById(R.id.tv_value)
        private var observed: Pair<LiveData<*>, Observer<Any?>>? = null

        override fun bind(position: Int) {
            val row = rows[position]
            label.setText(row.label)
            // Shows the current value at once; the observer below then follows later changes while
            // owner is active.
            value.text = row.text(value.context, row.value?.value)
            // Holders are reused, so the previous position's observer is removed first; otherwise
            // an old LiveData would keep writing into this row.
            observed?.let { (data, obs) -> data.removeObserver(obs) }
            observed = null
            row.value?.let { data ->
                val obs = Observer<Any?> { value.text = row.text(value.context, it) }
                data.observe(owner, obs)
                observed = data to obs
            }
        }
    }
}
