/*
 * Asks a listener to load more items when a RecyclerView is scrolled down far enough to show its
 * last item. On each downward scroll it checks that the adapter is a LoadingListAdapter, that the
 * listener exists and is enabled and that a layout manager is set, then compares the last visible
 * position with the adapter's last index.
 */
package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaginationScrollListener(private val listener: PaginationListener?) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return

        if (recyclerView.adapter !is LoadingListAdapter<*>) return

        if (listener == null || !listener.isEnabled() || recyclerView.layoutManager == null) return

        val layoutManager =
            if (recyclerView.layoutManager is LinearLayoutManager) {
                recyclerView.layoutManager as LinearLayoutManager
            } else {
                recyclerView.layoutManager as GridLayoutManager
            }
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        // With 20 items the last index is 19, so loadMore runs once position 19 is visible, and
        // again on every further downward scroll event while it stays visible.
        if (lastVisibleItemPosition >= recyclerView.adapter!!.itemCount - 1) {
            listener.loadMore()
        }
    }

    interface PaginationListener {
        fun isEnabled(): Boolean

        fun loadMore()
    }
}
