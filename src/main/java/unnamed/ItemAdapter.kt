/*
 * Shows a list of doctors. Each row is a data-bound item_doctor layout with two text views added
 * in code for the name and the speciality. The adapter keeps its own list, which submitItems
 * replaces wholesale, and each holder reads from that list by position, both when binding and when
 * tapped. A tap hands the doctor and the row to the callback, and each row's transitionName is
 * derived from the doctor's id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R

/**
 * Rows of the doctors list: name and speciality. A tap hands the doctor and the row (the shared
 * element, under its transitionName) to [onClick].
 */
class ItemAdapter(private val onClick: (DoctorEntity, View) -> Unit) : RecyclerView.Adapter<ItemAdapter.DoctorViewHolder>() {

    private val items = arrayListOf<DoctorEntity>()

    fun submitItems(list: ArrayList<DoctorEntity>) {
        // Copies into the adapter's own list, so later changes to the caller's list are not seen
        // until it is submitted again; notifyDataSetChanged then redraws every row.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the internal list itself, not a copy, exposed as read-only through the List type.
     */
    fun getItems(): List<DoctorEntity> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoctorViewHolder {
        val binding: ItemDoctorBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_doctor, parent, false)
        return DoctorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DoctorViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount() = items.size

    inner class DoctorViewHolder(val binding: ItemDoctorBinding) : BaseViewHolder(binding) {

        private val name = TextView(binding.root.context)
        private val speciality = TextView(binding.root.context)

        /**
         * Runs once per holder, so a recycled row keeps its two text views and bind only resets
         * their texts.
         */
        init {
            binding.rootLayout.addView(name, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            binding.rootLayout.addView(speciality, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            binding.root.setOnClickListener {
                // The position is read at tap time and checked, because the row may be detached
                // (NO_POSITION) or the list may have become shorter after a new submit.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION && position < items.size) onClick(items[position], binding.root)
            }
        }

        override fun bind(position: Int) {
            val doctor = items[position]
            name.text = doctor.fullName
            speciality.text = doctor.doctorSpeciality
            // Derived from the id; for example, id 42 gives doctor_42, so rows for distinct ids
            // never share a transition name.
            binding.root.transitionName = "doctor_${doctor.id}"
        }
    }
}
