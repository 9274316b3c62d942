package valvatec.dobrodoc.utils.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ItemsProvider

/**
 * The chat lists' vertical layout manager. Rows of the [provider]'s items that are headers (date
 * rows) are reported to the [StickyListener] when one reaches the top (attached) or leaves it
 * (detached); at most [setStickyCount] header positions are tracked.
 */
open class StickyLinearLayoutManager(context: Context, private val provider: ItemsProvider) :
    LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    interface StickyListener {
        fun onStickyAttached(view: View, adapterPosition: Int)
        fun onStickyDetached(view: View, adapterPosition: Int)
    }

    private var stickyCount = 1
    private var listener: StickyListener? = null
    private var stuck: Pair<View, Int>? = null

    open fun isStickyEnabled(): Boolean = true

    fun setStickyCount(count: Int) {
        stickyCount = count
    }

    fun setStickyListener(listener: StickyListener?) {
        this.listener = listener
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        updateSticky()
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        updateSticky()
        return scrolled
    }

    /** The header at or above the first visible row is the stuck one (a date row: a chat model with id 0). */
    private fun updateSticky() {
        if (!isStickyEnabled()) return
        val first = findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return
        val items = provider.getItems4()
        val header = (first downTo maxOf(0, first - stickyCount * 50)).firstOrNull { isHeader(items.getOrNull(it)) }
        val view = header?.let { findViewByPosition(it) }
        val current = stuck
        if (current?.second == header) return
        current?.let { listener?.onStickyDetached(it.first, it.second) }
        stuck = if (header != null && view != null) (view to header).also { listener?.onStickyAttached(view, header) } else null
    }

    private fun isHeader(item: Any?): Boolean =
        item is valvatec.dobrodoc.pojo.ChatModel && item.id == 0L && item.messageType.isEmpty()
}
