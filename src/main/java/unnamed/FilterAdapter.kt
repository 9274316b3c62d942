/*
 * Shows FilterSelection rows with checkboxes in a RecyclerView and reports each toggle to the
 * click callback. submitItems replaces the whole list and redraws it; each holder binds its row by
 * position and, on tap, writes the checked state back into the item's selected LiveData before
 * calling the callback.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.mvvmbasemodule.pojo.FilterSelection
import valvatec.dobrodoc.R

class FilterAdapter(private val owner: LifecycleOwner, private val click: (FilterSelection) -> Unit) : RecyclerView.Adapter<SpringViewHolder>() {

    /**
     * A private copy of the submitted list, so later changes to the caller's list do not reach the
     * adapter.
     */
    private val items = arrayListOf<FilterSelection>()

    private val logTag by lazy { this::class.java.simpleName }
    fun submitItems(list: ArrayList<FilterSelection>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SpringViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpringViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: FilterItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_filter, parent, false)
        return FilterViewHolder(binding)
    }

    override fun getItemCount() = items.size

    inner class FilterViewHolder(val binding: FilterItemBinding) : SpringViewHolder(binding) {

        init {
            binding.lifecycleOwner = owner
            // A tap on the row flips the checkbox by hand, while a tap on the checkbox has already
            // flipped it, so both paths call toggle once with the new state.
            binding.root.setOnClickListener {
                binding.checkbox.isChecked = !binding.checkbox.isChecked
                toggle()
            }
            binding.checkbox.setOnClickListener {
                toggle()
            }
        }

        override fun bind(position: Int) {
            binding.item = items[position]
            // A null selected value counts as unchecked.
            binding.root.isSelected = items[position].selected.value == true
        }

        private fun toggle() {
            binding.root.isSelected = binding.checkbox.isChecked
            // The row highlight updates even when the holder has no position, but the item and the
            // callback are skipped then.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            items[adapterPosition].selected.value = binding.checkbox.isChecked
            click(items[adapterPosition])
        }
    }
}
