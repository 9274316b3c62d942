/*
 * Shows one fixed row per AssayAction, each a TextView added into an inflated item_assay_info
 * layout. Row setup happens once in the holder's init, so binding does nothing. A tap passes the
 * row's action to onAction, and the SELECT row keeps its text current by observing the view
 * model's name and date for the owner's lifecycle.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R

/**
 * The info step's two rows: the medical card the order is for (tap: choose another, SELECT) and
 * "create med card" (CREATE).
 */
class AssayAdapter(
    private val viewModel: AssayInfoViewModel,
    private val owner: LifecycleOwner,
    private val onAction: (AssayAction) -> Unit
) : RecyclerView.Adapter<SpringViewHolder>() {

    enum class AssayAction {
        SELECT,
        CREATE
    }

    /**
     * Two rows, one per enum constant, in declaration order.
     */
    override fun getItemCount() = AssayAction.values().size

    /**
     * Using the position as the view type gives each row its own holder, so onCreateViewHolder
     * picks the action by ordinal: 0 is SELECT, 1 is CREATE.
     */
    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpringViewHolder {
        val binding: ItemAssayInfoBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_assay_info, parent, false
        )
        return ActionHolder(binding, AssayAction.values()[viewType])
    }

    override fun onBindViewHolder(holder: SpringViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ActionHolder(binding: ItemAssayInfoBinding, private val action: AssayAction) : SpringViewHolder(binding) {

        private val text = TextView(binding.root.context)

        init {
            binding.rootLayout.addView(text)
            binding.root.setOnClickListener { onAction(action) }
            if (action == AssayAction.SELECT) {
                // Name and birth date of the card, as the view model loads them; with no card yet, who
                // the order is for.
                val update = Observer<String> {
                    // The observed value is ignored and both fields are re-read, so a change to
                    // either rebuilds the text; with a name and a null or blank date only the name
                    // shows, and with both blank the fallback string shows.
                    text.text = listOf(viewModel.nameText.value, viewModel.dateText.value)
                        .filter { !it.isNullOrBlank() }.joinToString("\n").ifEmpty {
                            text.context.getString(if (viewModel.isDrugMode) R.string.who_need_preparations else R.string.who_need_analysis)
                        }
                }
                viewModel.nameText.observe(owner, update)
                viewModel.dateText.observe(owner, update)
            } else {
                text.setText(R.string.create_med_card)
            }
        }

        /**
         * Nothing to bind per position, since the text and click handling were fixed in init.
         */
        override fun bind(position: Int) {}
    }
}
