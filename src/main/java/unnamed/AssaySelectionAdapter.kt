/*
 * Shows AssaySelection items in a RecyclerView framed by a header row at position 0 and a button
 * row at the last position. Layout resource ids serve as the view types. setItems replaces the
 * backing list, and data-row holders map an adapter position to a list index by subtracting one.
 * Toggling a row writes the checkbox state, and possibly a count, into the item's selected and
 * count holders, then passes the item to the shared ConsultationViewModel. drugsEnabled is pushed
 * into every binding; it also picks which view-model methods run and whether the arrow click is
 * wired.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.AssaySelection

class AssaySelectionAdapter(
    val owner: LifecycleOwner,
    val viewModel: ConsultationViewModel,
    val drugsEnabled: Boolean = false
) : RecyclerView.Adapter<SpringViewHolder>() {
    private val simpleName by lazy { javaClass.simpleName }

    /**
     * Public and mutable; data-row holders index it directly with the position minus one.
     */
    val items = arrayListOf<AssaySelection>()

    /**
     * Copies the elements so later changes to the caller's list do not show here, then rebinds
     * every row, including the header and the button.
     */
    fun setItems(list: ArrayList<AssaySelection>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SpringViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpringViewHolder {
        val holder =
            when (viewType) {
                // The view type is the layout id, so inflating with viewType loads the matching
                // layout.
                R.layout.item_button -> {
                    val binding: ItemButtonBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        viewType, parent, false
                    )
                    ButtonViewHolder(binding)
                }
                R.layout.item_drugs_selection_header -> {
                    val binding: ItemDrugsSelectionHeaderBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        viewType, parent, false
                    )
                    HeaderViewHolder(binding)
                }
                R.layout.item_drugs_selection -> {
                    val binding: ItemDrugsSelectionBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        viewType, parent, false
                    )
                    AssaySelectionViewHolder(binding)
                }
                else -> {
                    // Any unknown view type falls back to a data row.
                    val binding: ItemDrugsSelectionBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        viewType, parent, false
                    )
                    AssaySelectionViewHolder(binding)
                }
            }
        return holder
    }

    // Items plus one header row and one button row
    override fun getItemCount(): Int {
        return items.size + 1 + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> R.layout.item_drugs_selection_header
            // With an empty list the count is 2, so position 1 is the button. Position 0 is
            // checked first, so the header always wins.
            itemCount - 1 -> R.layout.item_button
            else -> R.layout.item_drugs_selection
        }
    }

    /**
     * Holder for the data rows between the header and the button row.
     */
    private inner class AssaySelectionViewHolder(val binding: ItemDrugsSelectionBinding) :
        SpringViewHolder(binding) {

        init {
            binding.lifecycleOwner = owner
            binding.isDrugGroupSelection = drugsEnabled

            // A tap on the row does not reach the checkbox, so the row click flips it by hand
            // before the shared toggle logic runs.
            binding.root.setOnClickListener {
                binding.checkbox.isChecked = binding.checkbox.isChecked.not()
                onToggle()
            }

            // The checkbox has already toggled itself by the time this listener runs, so only the
            // toggle logic is called.
            binding.checkbox.setOnClickListener {
                onToggle()
            }

            // The arrow gets a listener only when drugsEnabled is false; otherwise it has none.
            if (drugsEnabled.not()) {
                binding.selectArrow.setOnClickListener {
                    viewModel.showAssaySelection(binding.data as AssaySelection)
                }
            }
        }

        override fun bind(position: Int) {
            // Skip the header row
            val selection = items[position - 1]
            binding.data = selection

            // A price of zero or less makes the row and the checkbox unclickable, so the item
            // cannot be toggled, though the arrow listener stays.
            if (selection.price.toFloat() > 0) {
                binding.root.isClickable = true
                binding.checkbox.isClickable = true
            } else {
                binding.root.isClickable = false
                binding.checkbox.isClickable = false
            }
        }

        /**
         * A null selected value matches neither branch, so nothing is sent to the view model.
         */
        fun updateSelection(selection: AssaySelection) {
            if (selection.selected.value == true) {
                if (drugsEnabled) viewModel.addAssay(selection) else viewModel.addDrug(selection)
            } else if (selection.selected.value == false) {
                if (drugsEnabled) viewModel.removeAssay(selection) else viewModel.removeDrug(
                    selection
                )
            }
        }

        fun onToggle() {
            // Clicks that arrive while the row has no adapter position, such as during removal,
            // are dropped.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val selection = items[adapterPosition - 1]
            selection.selected.value = binding.checkbox.isChecked
            val count = selection.count.value
            // A checked item with a numeric count of zero gets a count of one
            if (binding.checkbox.isChecked && count?.toIntOrNull() != null && count.toInt() == 0) {
                selection.count.value = "1"
            }
            updateSelection(selection)
        }
    }

    /**
     * Gets the view model so its layout can bind the button action; it has no per-position data,
     * so bind is empty.
     */
    private inner class ButtonViewHolder(val binding: ItemButtonBinding) : SpringViewHolder(binding) {
        init {
            binding.lifecycleOwner = owner
            binding.viewModel = viewModel
            binding.isDrugGroupSelection = drugsEnabled
        }

        override fun bind(position: Int) {}
    }

    /**
     * The header shows no item data and only receives the drugsEnabled flag.
     */
    private inner class HeaderViewHolder(val binding: ItemDrugsSelectionHeaderBinding) : SpringViewHolder(binding) {
        init {
            binding.isDrugGroupSelection = drugsEnabled
        }
        override fun bind(position: Int) {

        }

    }
}
