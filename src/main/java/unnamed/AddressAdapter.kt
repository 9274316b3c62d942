package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R

/**
 * The saved addresses, the chosen one marked, and (built with a lifecycle owner) a last "add
 * address" row: tapping an address hands it to [onClick], tapping the last row hands null (the
 * caller then opens the address form).
 */
class AddressAdapter(
    private val owner: LifecycleOwner?,
    private val addRow: Boolean = true,
    private val onClick: (AddressEntity?) -> Unit
) : RecyclerView.Adapter<SpringViewHolder>() {

    /** The saved addresses to pick from, without the add row; a tap hands the address to [onClick]. */
    constructor(onClick: (AddressEntity) -> Unit) : this(null, false, { it?.let(onClick) })

    var items: MutableList<AddressEntity> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var selectedId: Int? = null

    fun submitList(list: ArrayList<AddressEntity>) {
        items = list
    }

    override fun getItemCount() = items.size + if (addRow) 1 else 0

    override fun getItemViewType(position: Int) =
        if (position < items.size) R.layout.item_address else R.layout.item_add_address

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpringViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        binding.lifecycleOwner = owner
        return RowHolder(binding)
    }

    override fun onBindViewHolder(holder: SpringViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class RowHolder(binding: ViewDataBinding) : SpringViewHolder(binding) {

        private val text = TextView(binding.root.context)

        init {
            (binding.root as ViewGroup).addView(text)
            binding.root.setOnClickListener {
                val address = items.getOrNull(adapterPosition)
                if (address != null) {
                    selectedId = address.id
                    notifyDataSetChanged()
                }
                onClick(address)
            }
        }

        override fun bind(position: Int) {
            val address = items.getOrNull(position)
            if (address == null) {
                text.setText(R.string.add_address)
                itemView.isSelected = false
            } else {
                text.text = address.fullAddress
                itemView.isSelected = address.id == selectedId
            }
        }
    }
}

