/*
 * Lists AssaySelection items in a RecyclerView. updateSelections replaces the whole list and
 * refreshes every row, and each row passes its item to a data-binding layout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.pojo.AssaySelection

class AssaySelectionAdapter2 : RecyclerView.Adapter<SpringViewHolder>() {

    val items: ArrayList<AssaySelection> = ArrayList()

    fun updateSelections(list: ArrayList<AssaySelection>) {
        // Copying into its own list means later edits to the caller's list only show after the
        // next call.
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SpringViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpringViewHolder {
        // Every row inflates the same binding, whatever viewType is.
        return SelectionViewHolder(
                ItemDrugsStringBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
        )
    }

    override fun getItemCount(): Int = items.size

    inner class SelectionViewHolder(private val binding: ItemDrugsStringBinding) : SpringViewHolder(binding) {
        override fun bind(position: Int) {
            // The holder reads the outer adapter's items, so position must be below items.size.
            val selection = items[position]
            binding.selection = selection
        }
    }
}
