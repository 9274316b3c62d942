/*
 * Abstract RecyclerView adapter over a mutable item list whose size is the item count; each change
 * notifies the affected range.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

abstract class BaseItemAdapter<I, VH: RecyclerView.ViewHolder> : RecyclerView.Adapter<VH> {
    protected val items: MutableList<I>

    /**
     * Calls the no-arg constructor first so the list exists before copying.
     */
    constructor(items: Collection<I>) : this() {
        this.items.addAll(items)
    }

    constructor() {
        this.items = ArrayList()
    }

    open fun appendItems(newItems: Collection<I>) {
        // The old size is where the insert starts: 3 items plus 2 new ones notifies positions 3
        // and 4.
        val position = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(position, newItems.size)
        Logger.d("Adapter", "Adding to start $position   ${items.size}")
    }

    fun clearAll() {
        val prevSize = items.size
        items.clear()
        notifyItemRangeRemoved(0, prevSize)
    }

    fun clearSilently() {
        items.clear()
    }

    fun getItem(position: Int): I = items[position]

    val allItems: MutableList<I>
        get() = items

    override fun getItemCount(): Int = items.size

}
