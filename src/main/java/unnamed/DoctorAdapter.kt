/*
 * Lists doctors and keeps one row selected. setItems replaces the list and clears the selection,
 * and bind marks the row whose position equals selected. A click moves the selection, redraws the
 * old and new rows and passes that row's doctor to onSelected.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R

/** The doctors to choose the personal doctor from: a tap selects one row (shown selected) and reports its doctor. */
class DoctorAdapter(private val context: Context, private val onSelected: (DoctorEntity) -> Unit) :
    RecyclerView.Adapter<DoctorAdapter.DoctorHolder>() {

    private val items = ArrayList<DoctorEntity>()
    /**
     * Adapter position of the selected row, or NO_POSITION when there is none. It is a position,
     * not a doctor id, so setItems resets it along with the list.
     */
    private var selected = RecyclerView.NO_POSITION

    fun setItems(doctors: ArrayList<DoctorEntity>) {
        items.clear()
        items.addAll(doctors)
        selected = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoctorHolder =
        DoctorHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.doctor_item, parent, false))

    override fun onBindViewHolder(holder: DoctorHolder, position: Int) = holder.bind(position)

    inner class DoctorHolder(val binding: DoctorItemBinding2) : BaseViewHolder(binding) {
        override fun bind(position: Int) {
            val doctor = items[position]
            binding.tvName.text = doctor.fullName
            binding.tvSpeciality.text = doctor.doctorSpeciality
            binding.root.isSelected = position == selected
        }

        init {
            binding.root.setOnClickListener {
                // A holder whose row is no longer bound reports NO_POSITION, and such a click is
                // dropped instead of indexing items with it.
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val previous = selected
                selected = position
                // Only the affected rows are rebound: moving from row 2 to row 5 redraws 2 and 5.
                // Tapping the selected row again redraws it and reports its doctor again.
                if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
                notifyItemChanged(position)
                onSelected(items[position])
            }
        }
    }
}
