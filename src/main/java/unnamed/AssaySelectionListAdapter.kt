package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.AssaySelection

/**
 * The tests or drugs that the selection step lists, page after page (a progress row while the next
 * one loads). Ticking a row selects it (a drug then counts at least 1) and reports it through
 * [onSelectionChanged]; in drug mode the row's arrow opens the count picker.
 */
class AssaySelectionListAdapter(
    private val viewModel: AssayViewModel,
    private val owner: LifecycleOwner,
    private val onSelectionChanged: (AssaySelection) -> Unit
) : LoadingListAdapter<AssaySelection>() {

    /** Shows [list] in place of what the list held. */
    fun showResults(list: ArrayList<AssaySelection>) {
        clearAll()
        appendItems(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        if (viewType == R.layout.item_progress_footer) return super.onCreateViewHolder(parent, viewType)
        val binding: ItemDrugsSelectionBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_drugs_selection, parent, false
        )
        return SelectionHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        holder.bind(position)
    }

    inner class SelectionHolder(val binding: ItemDrugsSelectionBinding) : BindingHolder(binding) {

        init {
            binding.lifecycleOwner = owner
            binding.checkbox.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = items[adapterPosition]
                item.selected.value = binding.checkbox.isChecked
                if (binding.checkbox.isChecked && item.count.value?.toIntOrNull() == 0) {
                    item.count.value = "1"
                }
                onSelectionChanged(item)
                notifyItemChanged(adapterPosition)
            }
            binding.selectArrow.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if (viewModel.filterEnabled.value == true) {
                    (viewModel.view as AssaySelectionListener).onItemCountChanged(items[adapterPosition])
                }
            }
        }

        override fun bind(position: Int) {
            val item = items[position]
            binding.data = item
            // The binding shows the name, price and tick, and (false, as for AssaySelectionAdapter's drug rows) the drug's count.
            binding.isDrugGroupSelection = viewModel.filterEnabled.value != true
        }
    }
}
