package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Older chat messages: when the list is scrolled up to its first row and the listener is enabled,
 * the listener loads more.
 */
open class EndlessScrollListener(private val listener: PaginationScrollListener.PaginationListener) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy >= 0) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (layoutManager.findFirstVisibleItemPosition() == 0 && listener.isEnabled()) listener.loadMore()
    }
}

/** The support chat's name for the same listener. */
typealias LoadMoreScrollListener = EndlessScrollListener
