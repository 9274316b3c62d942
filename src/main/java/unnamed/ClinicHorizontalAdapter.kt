/*
 * Shows a list of ClinicHorizontalItem entries in a RecyclerView, each row inflated from
 * clinic_horizontal_item through data binding. Binding copies colour, text and icon into the row,
 * and a tap on a row passes that row's item to clickListener.
 */
package unnamed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.data.ClinicHorizontalItem
import java.util.ArrayList

class ClinicHorizontalAdapter(
        private val items: ArrayList<ClinicHorizontalItem>,
        private val clickListener: (ClinicHorizontalItem) -> Unit): RecyclerView.Adapter<BaseViewHolder>()
{
    private val adapterName by lazy { javaClass.simpleName }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        if (holder is ClinicViewHolder) {
            // Color.parseColor throws IllegalArgumentException when item.color is not a colour
            // string it can parse, so every item needs a well-formed color.
            holder.binding.setColor(Color.parseColor(item.color))
            holder.binding.setText(item.text)
            holder.binding.setIcon(item.icon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = DataBindingUtil.inflate<ClinicItemBinding2>(
                LayoutInflater.from(parent.context), R.layout.clinic_horizontal_item, parent, false)
        return ClinicViewHolder(binding)
    }

    override fun getItemCount() = items.size

    inner class ClinicViewHolder(val binding: ClinicItemBinding2) : BaseViewHolder(binding) {
        init {
            // adapterPosition is read at tap time, not captured at bind, so the listener gets the
            // item now at that row. NO_POSITION occurs while a row is being removed or before
            // layout, and such a tap is ignored.
            binding.root.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) clickListener(items[adapterPosition]) }
        }

        override fun bind(position: Int) {

        }
    }
}
