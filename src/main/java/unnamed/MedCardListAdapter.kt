/*
 * Shows the stored medical cards as rows and always adds one last row for creating a card, so the
 * list is never empty. setItems replaces the whole list. A click looks up its row's current
 * position in that same list, and a position past the last card means the add row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R

/**
 * The medical cards tab's rows: one per card (name and kinship), then an "add a card" row whose
 * click passes the id -100. A click hands the id and the row's image (the shared element) to
 * [onClick].
 */
class MedCardListAdapter(private val onClick: (Long, ImageView) -> Unit) : RecyclerView.Adapter<MedCardListAdapter.CardViewHolder>() {

    companion object {
        const val ADD_CARD_ID = -100L
    }

    private val items = arrayListOf<MedCard>()

    /**
     * Copies the cards into the adapter's own list, so later changes to the caller's list show
     * only after the next setItems; an empty list leaves just the add row.
     */
    fun setItems(list: ArrayList<MedCard>) {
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

    /**
     * With 3 cards the count is 4: positions 0 to 2 bind cards, and position 3 finds no card and
     * binds as the add row.
     */
    override fun getItemCount() = items.size + 1

    inner class CardViewHolder(val binding: MedCardBinding3) : BaseViewHolder(binding) {

        private val image = binding.ivPhoto

        init {
            binding.root.setOnClickListener {
                onClick(items.getOrNull(adapterPosition)?.userId ?: ADD_CARD_ID, image)
            }
        }

        override fun bind(position: Int) {
            val card = items.getOrNull(position)
            // Every bound value is reset here, so a holder recycled from a card row keeps no old
            // kinship, photo or transition name.
            if (card == null) {
                binding.setFullName(binding.root.context.getString(R.string.create_med_card))
                binding.setAttachmentName(null)
                binding.setImageUrl(null)
                image.transitionName = "med_card_add"
                return
            }
            binding.setFullName("${card.lastName} ${card.name}")
            binding.setAttachmentName(card.attachment?.name)
            binding.setImageUrl(card.iconUrl)
            // Card 42 gives med_card_42, so each row's image has its own name for the
            // shared-element transition that starts from onClick.
            image.transitionName = "med_card_${card.userId}"
        }
    }
}
