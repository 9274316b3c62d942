/*
 * Shows a list of selectable rows and tracks which one is selected through each item's own
 * LiveData flag. getItemViewType picks the card layout for InnerCardItems and the hint layout for
 * everything else, and onCreateViewHolder builds the matching holder. A click sets the row's flag
 * to true or false. The adapter-wide innerChecked field points at the flag of the last row
 * selected, so a new click can first switch the old row off. Observers attached in observeChecked
 * restyle and animate the card whenever a flag becomes true or false.
 */
package unnamed

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.utils.CustomHintHelper

/**
 * Item is unchecked at compile time, but binding casts every entry to InnerCardItems or
 * CustomHintHelper, so the list must hold only those two kinds.
 */
class ItemSelectAdapter<Item>(
    private val owner: LifecycleOwner,
    val click: (Item) -> Unit
) : RecyclerView.Adapter<SpringViewHolder>() {

    private val items = arrayListOf<Item>()
    /**
     * Holds the flag of the currently selected row. It starts as a detached LiveData, so the first
     * click's reset writes reach no row.
     */
    private var innerChecked = MutableLiveData<Boolean?>(false)

    fun updateItems(list: ArrayList<Item>) {
        items.clear()
        items.addAll(list)
        // The list is copied into items, so later changes to the caller's list are not shown until
        // updateItems is called again. Every row is rebound afterwards.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SpringViewHolder, position: Int) {
        // A recycled holder first drops its old item's observers, so its card follows only the
        // newly bound item. removeObservers(owner) removes every observer tied to owner on that
        // LiveData, including any from other holders.
        when (holder) {
            is ItemSelectAdapter<*>.CardViewHolder -> {
                (holder.binding.item as? InnerCardItems)?.checked?.removeObservers(owner)
                holder.binding.item = items[position] as InnerCardItems
                holder.observeChecked()
            }
            is ItemSelectAdapter<*>.HintViewHolder -> {
                holder.binding.item?.innerChecked?.removeObservers(owner)
                holder.binding.item = items[position] as CustomHintHelper
                holder.observeChecked()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpringViewHolder {
        return when (viewType) {
            // viewType is the layout id returned by getItemViewType, so it is passed straight to
            // inflate as the layout to create.
            R.layout.item_selectable_dialog -> {
                val binding = DataBindingUtil.inflate<ItemSelectableDialogBinding>(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent,
                    false
                )
                CardViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<ItemSelectableDialogHintHelperBinding>(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent,
                    false
                )
                HintViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // For example, a row holding an InnerCardItems gets R.layout.item_selectable_dialog, and
        // any other value gets the hint helper layout.
        return when (items[position]) {
            is InnerCardItems -> R.layout.item_selectable_dialog
            else -> R.layout.item_selectable_dialog_hint_helper
        }
    }

    inner class HintViewHolder(val binding: ItemSelectableDialogHintHelperBinding) : SpringViewHolder(binding) {

        init {
            binding.lifecycleOwner = owner
            binding.root.setOnClickListener {
                // A click that arrives while the row is being removed or laid out has no position,
                // so it is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = items[adapterPosition] as CustomHintHelper
                // Both false and null count as unselected. Clicking a selected row therefore
                // deselects it, and clicking any other row selects it.
                it.isSelected = item.innerChecked.value != true

                if (it.isSelected) {
                    // Writing false makes the old row's observer restyle it as unselected. Writing
                    // null leaves it in the idle state. Then the field is repointed to this row
                    // and click runs. click is called only on selection, never on deselection.
                    innerChecked.value = false
                    innerChecked.value = null
                    @Suppress("UNCHECKED_CAST")
                    innerChecked = item.innerChecked as MutableLiveData<Boolean?>
                    click(items[adapterPosition])
                }

                // This write comes after the repoint, so the observer of this row sees true and
                // highlights the card.
                item.innerChecked.value = it.isSelected
            }
        }

        /**
         * Left empty because the data is set through binding.item in onBindViewHolder.
         */
        override fun bind(position: Int) {}

        fun observeChecked() {
            binding.item?.innerChecked?.observe(owner, Observer {
                if (it == true) {
                    binding.tvText.setTextColor(binding.tvText.getColor(R.color.blue))
                    binding.card.setCardBackgroundColor(binding.tvText.getColor(R.color.gray_background))
                    ObjectAnimator.ofFloat(binding.card, "translationZ", 0f, 3f).apply {
                        interpolator = LinearInterpolator()
                        addUpdateListener { anim ->
                            binding.card.cardElevation = anim.animatedValue as Float
                        }
                        // A flag set to true by other code, not by a click, also becomes the
                        // tracked selection here, so the next click can clear it.
                        @Suppress("UNCHECKED_CAST")
                        binding.item?.let { item -> innerChecked = item.innerChecked as MutableLiveData<Boolean?> }
                    }.start()
                } else if (it == false) {
                    binding.card.setCardBackgroundColor(binding.tvText.getColor(android.R.color.white))
                    binding.tvText.setTextColor(binding.tvText.getColor(R.color.black))
                    ObjectAnimator.ofFloat(binding.card, "translationZ", 3f, 0f).apply {
                        interpolator = LinearInterpolator()
                        addUpdateListener { anim ->
                            binding.card.cardElevation = anim.animatedValue as Float
                        }
                    }.start()
                    // After the unselect styling, the flag is reset to null, so a later observe on
                    // this item receives null and skips the animation.
                    binding.item?.innerChecked?.value = null
                }
            })
        }
    }

    /**
     * Follows the same click and observe flow as HintViewHolder, but over InnerCardItems.checked.
     * Unlike the hint holder, its observer does not repoint innerChecked when the flag becomes
     * true.
     */
    inner class CardViewHolder(val binding: ItemSelectableDialogBinding) : SpringViewHolder(binding) {

        init {
            binding.lifecycleOwner = owner
            binding.root.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = items[adapterPosition] as InnerCardItems
                it.isSelected = item.checked.value != true
                if (it.isSelected) {
                    innerChecked.value = false
                    innerChecked.value = null
                    @Suppress("UNCHECKED_CAST")
                    innerChecked = item.checked as MutableLiveData<Boolean?>
                    click(items[adapterPosition])
                }
                item.checked.value = it.isSelected
            }
        }

        override fun bind(position: Int) {}

        fun observeChecked() {
            (binding.item as? InnerCardItems)?.checked?.observe(owner, Observer {
                if (it == true) {
                    binding.tvText.setTextColor(binding.tvText.getColor(R.color.blue))
                    binding.card.setCardBackgroundColor(binding.tvText.getColor(R.color.gray_background))
                    ObjectAnimator.ofFloat(binding.card, "translationZ", 0f, 3f).apply {
                        interpolator = LinearInterpolator()
                        addUpdateListener { anim ->
                            binding.card.cardElevation = anim.animatedValue as Float
                        }
                    }.start()
                } else if (it == false) {
                    binding.card.setCardBackgroundColor(binding.tvText.getColor(android.R.color.white))
                    binding.tvText.setTextColor(binding.tvText.getColor(R.color.black))
                    ObjectAnimator.ofFloat(binding.card, "translationZ", 3f, 0f).apply {
                        interpolator = LinearInterpolator()
                        addUpdateListener { anim ->
                            binding.card.cardElevation = anim.animatedValue as Float
                        }
                    }.start()
                    (binding.item as? InnerCardItems)?.checked?.value = null
                }
            })
        }
    }
}

/** The colour of [id] in this view's theme. */
private fun android.view.View.ctx(id: Int): Int = androidx.core.content.ContextCompat.getColor(context, id)
