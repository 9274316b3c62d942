/*
 * Lists medical cards to pick from and keeps at most one marked through each card's selected
 * LiveData. The binding gets the lifecycle owner so it can observe LiveData while that owner is
 * active.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.data.MedCardSmallData

/**
 * Rows of medical cards to choose from (name and kinship); a tap hands the card to [callback].
 */
class MedCardSmallAdapter(
    private val owner: LifecycleOwner,
    private val callback: (MedCardSmallData?) -> Unit
) : RecyclerView.Adapter<MedCardSmallAdapter.CardViewHolder>() {

    private val items = arrayListOf<MedCardSmallData>()

    /**
     * Copies the cards without touching their selected flags, so a card passed in already marked
     * stays marked.
     */
    fun setItems(list: ArrayList<MedCardSmallData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val binding: MedCardBinding3 = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_med_card, parent, false)
        return CardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount() = items.size

    inner class CardViewHolder(val binding: MedCardBinding3) : BaseViewHolder(binding) {

        init {
            binding.lifecycleOwner = owner
            binding.root.setOnClickListener {
                // Clears every card before marking the tapped one; in the reverse order the loop
                // would unmark it again.
                items.forEach { it.selected.value = false }
                items.getOrNull(adapterPosition)?.selected?.value = true
                // A holder with no adapter position gives null to the callback.
                callback(items.getOrNull(adapterPosition))
            }
        }

        override fun bind(position: Int) {
            val card = items[position]
            binding.setFullName(card.fullName)
            binding.setAttachmentName(card.kinship)
            // The icon is read once per bind, so a later icon change shows only when the row binds
            // again.
            binding.setImageUrl(card.icon.value)
        }
    }
}
