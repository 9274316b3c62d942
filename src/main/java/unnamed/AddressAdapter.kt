package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The saved addresses to pick from, one line each; a tap hands the address to [onClick].
 */
class AddressAdapter(private val onClick: (AddressEntity) -> Unit) : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    var items: MutableList<AddressEntity> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AddressViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        holder.text.text = items[position].fullAddress
    }

    override fun getItemCount() = items.size

    inner class AddressViewHolder(val text: TextView) : RecyclerView.ViewHolder(text) {
        init {
            text.setOnClickListener { items.getOrNull(adapterPosition)?.let(onClick) }
        }
    }
}
