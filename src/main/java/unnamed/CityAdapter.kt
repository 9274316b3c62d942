/*
 * Lists City items in a RecyclerView using one row layout and reports taps through the onCityClick
 * function given to the constructor. set and setItems both copy the given list into items and
 * redraw every row. onBindViewHolder writes each city into its row's binding, so the holder's own
 * bind does nothing.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.City
import valvatec.dobrodoc.R

class CityAdapter(private val onCityClick: (City) -> Unit) : RecyclerView.Adapter<SpringViewHolder>() {
    private val simpleName by lazy { javaClass.simpleName }

    val items = arrayListOf<City>()

    fun set(list: ArrayList<City>) = setItems(list)

    fun setItems(list: ArrayList<City>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SpringViewHolder, position: Int) {
        if (holder is CityViewHolder) {
            holder.binding.item = items[position]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpringViewHolder {

        val holder =
            when (viewType) {
                else -> {
                    val binding: ItemCityBinding = DataBindingUtil.inflate(
                            LayoutInflater.from(parent.context),
                            R.layout.item_city, parent, false
                    )
                    CityViewHolder(binding)
                }
            }
        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private inner class CityViewHolder(val binding: ItemCityBinding) : SpringViewHolder(binding) {
        init {
            binding.root.setOnClickListener {
                // The position is read at click time so the tap maps to the current list entry;
                // NO_POSITION during removal is ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) onCityClick(items[position])
            }
        }

        override fun bind(position: Int) {

        }

    }
}
