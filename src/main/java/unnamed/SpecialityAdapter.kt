/*
 * Lists specialties in a RecyclerView, each row an item_disturb_text binding with an icon view
 * that the holder adds in front of its content. The adapter keeps its own copy of the list.
 * setSpecialities, updateItems and clear all replace that copy whole and redraw every row. Taps
 * look up the row's current position in that copy before calling onClick.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.data.Speciality

/**
 * Specialty tiles: icon and name. A tap hands the specialty and its icon (the shared element,
 * under its transitionName) to [onClick].
 */
class SpecialityAdapter(private val onClick: (Speciality, ImageView) -> Unit) : RecyclerView.Adapter<SpecialityAdapter.SpecialityViewHolder>() {

    /**
     * addAll copies the elements, so later edits to the caller's list don't show until
     * setSpecialities runs again.
     */
    private val items = arrayListOf<Speciality>()

    fun setSpecialities(list: List<Speciality>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun updateItems(list: List<Speciality>) = setSpecialities(list)

    fun clear() = setSpecialities(emptyList())

    /**
     * Returns the backing list itself, so it follows later replacements.
     */
    fun getItems(): List<Speciality> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecialityViewHolder {
        val binding: ItemDisturbTextBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_disturb_text, parent, false)
        return SpecialityViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SpecialityViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount() = items.size

    inner class SpecialityViewHolder(val binding: ItemDisturbTextBinding) : BaseViewHolder(binding) {

        private val icon = ImageView(binding.root.context)

        init {
            // The icon (24dp) sits before the name.
            val size = (24 * binding.root.resources.displayMetrics.density).toInt()
            binding.rootLayout.addView(icon, 0, ViewGroup.LayoutParams(size, size))
            binding.root.setOnClickListener {
                val position = adapterPosition
                // Drops taps while the holder reports NO_POSITION, which it does after
                // notifyDataSetChanged until the next layout, and drops positions past a list that
                // has since shrunk.
                if (position != RecyclerView.NO_POSITION && position < items.size) onClick(items[position], icon)
            }
        }

        override fun bind(position: Int) {
            val speciality = items[position]
            binding.title = speciality.profession
            // Applies the title now rather than on the next frame, so a recycled row doesn't show
            // the previous one.
            binding.executePendingBindings()
            // For id 7 this is speciality_7, one name per specialty for the shared-element
            // transition.
            icon.transitionName = "speciality_${speciality.id}"
            loadImage(icon, speciality.icon)
        }
    }
}
