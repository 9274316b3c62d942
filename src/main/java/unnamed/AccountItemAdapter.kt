/*
 * Shows a list of AccountItem rows. Each row's layout is chosen from the ordinal of the item's
 * type and filled from the item's hint and text holders in onBindViewHolder. setItems replaces the
 * whole list, updateTitle edits one row in place, and a row click passes that item's hint value to
 * the click callback given at construction. The nested holders only wire listeners and their bind
 * methods do nothing, so all data reaches the views through onBindViewHolder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.data.AccountItem

class AccountItemAdapter(private val click: (String) -> Unit) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The adapter keeps its own list: setItems copies the elements in, so later changes to the
     * caller's list appear only after the next setItems call.
     */
    private val items = ArrayList<AccountItem>()

    fun setItems(list: ArrayList<AccountItem>) {
        items.clear()
        items.addAll(list)
        // Redraws every row at once, with no per-row change computed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Most branches read hint with !!, so an item whose hint value is null throws here;
        // HintTextViewHolder instead receives the whole item.
        when (holder) {
            is TextWithArrowViewHolder -> holder.binding.hint = items[position].hint.value!!
            is ExtraTextViewHolder -> {
                holder.binding.hint = items[position].hint.value!!
                holder.binding.text = items[position].text.value
            }
            is ExtraTextButtonViewHolder -> {
                holder.binding.hint = items[position].hint.value!!
                holder.binding.text = items[position].text.value
            }
            is TextItemViewHolder -> holder.binding.hint = items[position].hint.value!!
            is SimpleTextViewHolder -> holder.binding.hint = items[position].hint.value!!
            is HintTextViewHolder -> holder.binding.item = items[position]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when {
            // Compared against ordinals because getItemViewType returns
            // items[position].type.ordinal. For example, an EXIT item yields EXIT.ordinal and gets
            // the text_item layout with a TextItemViewHolder.
            viewType == ItemType.HINT_TEXT.ordinal -> {
                val binding: HintTextBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_custom_hint_text, parent, false)
                HintTextViewHolder(binding)
            }
            viewType == ItemType.TEXT.ordinal -> {
                val binding: TextWithArrowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.text_with_arrow, parent, false)
                TextWithArrowViewHolder(binding)
            }
            viewType == ItemType.EXTRA_TEXT.ordinal -> {
                val binding: ExtraTextItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.extra_text_item, parent, false)
                ExtraTextViewHolder(binding)
            }
            // Shares extra_text_item with EXTRA_TEXT, but only ExtraTextViewHolder clears the
            // extra text's compound drawables, so this variant keeps them.
            viewType == ItemType.EXTRA_TEXT_BUTTON.ordinal -> {
                val binding: ExtraTextItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.extra_text_item, parent, false)
                ExtraTextButtonViewHolder(binding)
            }
            viewType == ItemType.EXIT.ordinal -> {
                val binding: TextItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.text_item, parent, false)
                TextItemViewHolder(binding)
            }
            viewType == ItemType.VERSION.ordinal -> {
                val binding: SimpleTextItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.simple_text_item, parent, false)
                SimpleTextViewHolder(binding)
            }
            else -> {
                val binding: TextWithArrowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.text_with_arrow, parent, false)
                TextWithArrowViewHolder(binding)
            }
        }

    }

    /**
     * Requires at least five items and treats the row at index 4 as the title row; a shorter list
     * throws IndexOutOfBoundsException. Only that row is rebound.
     */
    fun updateTitle(title: String) {
        items[4].text.value = title
        this.notifyItemChanged(4)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

    inner class TextWithArrowViewHolder(val binding: TextWithArrowBinding) : BaseViewHolder(binding) {
        init {
            binding.item.setCardBackgroundColor(ViewUtils.getColor(binding.item, R.color.gray_background))
            // The listener is set once per holder, and the item is looked up at click time through
            // adapterPosition because the holder is reused for other positions.
            binding.root.setOnClickListener {
                // NO_POSITION (-1) means the holder is no longer tied to a row, for example during
                // a removal; indexing items with it would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                click(items[adapterPosition].hint.value!!)

            }
        }

        override fun bind(position: Int) {

        }
    }

    inner class HintTextViewHolder(val binding: HintTextBinding) : BaseViewHolder(binding) {
        override fun bind(position: Int) {
        }
    }

    inner class ExtraTextViewHolder(val binding: ExtraTextItemBinding) : BaseViewHolder(binding) {
        init {
            binding.root.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                click(items[adapterPosition].hint.value!!)
            }
            // Removes the drawables around the extra text for plain extra-text rows.
            binding.extraText.setCompoundDrawables(null, null, null, null)
        }

        override fun bind(position: Int) {

        }
    }

    inner class ExtraTextButtonViewHolder(val binding: ExtraTextItemBinding) : BaseViewHolder(binding) {
        init {
            binding.root.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                click(items[adapterPosition].hint.value!!)
            }
        }

        override fun bind(position: Int) {
        }
    }

    inner class TextItemViewHolder(val binding: TextItemBinding) : BaseViewHolder(binding) {
        init {
            // Only the content view reacts here, not the whole root.
            binding.content.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                click(items[adapterPosition].hint.value!!)
            }
        }

        override fun bind(position: Int) {

        }
    }

    inner class SimpleTextViewHolder(val binding: SimpleTextItemBinding) : BaseViewHolder(binding) {
        override fun bind(position: Int) {
        }
    }
}
