package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R

/**
 * A list of ListItems shown through BaseViewHolders. Subclasses create their own rows; the base
 * creates the progress footer (view type R.layout.item_progress_footer) shown while a page loads.
 */
abstract class BaseRecyclerAdapter<T : BaseRecyclerAdapter.ListItem> : RecyclerView.Adapter<BaseViewHolder>() {

    protected val items: ArrayList<T> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType != R.layout.item_progress_footer) throw IllegalArgumentException("Unknown view type $viewType")
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        return FooterHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    /** Empties the list without notifying (the caller refills and notifies). */
    fun clearSilently() {
        items.clear()
    }

    fun getItems(): List<T> = items

    /** Replaces the rows without notifying (the caller dispatches the diff). */
    fun replaceItems(list: List<T>) {
        items.clear()
        items.addAll(list)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /** Appends the progress footer row (read only through getItemType) while a page loads. */
    @Suppress("UNCHECKED_CAST")
    fun addFooter() {
        if (hasLoadingItem()) return
        items.add(object : ListItem { override fun getItemType() = "footer" } as T)
        notifyItemInserted(items.lastIndex)
    }

    /** Whether the loading footer row is in the list. */
    fun hasLoadingItem(): Boolean = items.any { it.getItemType() == "footer" }

    /** Takes the loading row out again once its page has arrived. */
    fun removeHeader() {
        val index = items.indexOfFirst { it.getItemType() == "footer" }
        if (index < 0) return
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    override fun getItemViewType(position: Int): Int =
        if (items[position].getItemType() == "footer") R.layout.item_progress_footer else 0

    /** What a row shows; "footer" marks the progress row. */
    interface ListItem {
        fun getItemType(): String
    }

    class FooterHolder(binding: ViewDataBinding) : BaseViewHolder(binding) {
        override fun bind(position: Int) {}
    }
}
