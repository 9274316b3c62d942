/*
 * Shows selectable rows with a title and a drawable icon and remembers the chosen item's id. A tap
 * stores the id, redraws every row so that rows with a matching id appear selected, then hands the
 * item to onSelect.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R

/**
 * The "any doctor" / "choose a doctor" rows of the booking wizard; a tap hands the row's item to
 * [onSelect] and marks it as the chosen one.
 */
class DoctorSelectAdapter(private val onSelect: (Item) -> Unit) : RecyclerView.Adapter<DoctorSelectAdapter.Holder>() {

    data class Item(val id: Int, val title: String, val icon: Int)

    private val items = ArrayList<Item>()
    /**
     * An item id, not a position, and setItems does not reset it. A new list holding the same id
     * shows that row selected, and rows that share an id are all shown selected. null means
     * nothing is chosen.
     */
    private var selected: Int? = null

    fun setItems(items: List<Item>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_doctor_select, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(position)

    override fun getItemCount(): Int = items.size

    inner class Holder(private val binding: ItemDoctorSelectBinding) : BaseViewHolder(binding) {

        override fun bind(position: Int) {
            val item = items[position]
            binding.root.findViewById<TextView>(R.id.tv_title).text = item.title
            // icon is a drawable resource id.
            binding.root.findViewById<ImageView>(R.id.iv_icon).setImageResource(item.icon)
            binding.root.isSelected = item.id == selected
            // The listener is replaced on every bind and captures that bind's item, so a recycled
            // row reports the item it now shows.
            binding.root.setOnClickListener {
                selected = item.id
                notifyDataSetChanged()
                onSelect(item)
            }
        }
    }
}
