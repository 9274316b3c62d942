/*
 * Keeps one view holder and reuses it for every position with the same view type; it asks the
 * adapter for a new one only when the type changes.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class AdapterViewHolderCache(val recyclerView: RecyclerView) {

    private var cachedHolder: RecyclerView.ViewHolder? = null
    /**
     * Starts at -1 so that the first call always creates a holder.
     */
    private var lastViewType: Int = -1
    fun getViewHolder(pos: Int): RecyclerView.ViewHolder? {
        if (lastViewType != recyclerView.adapter!!.getItemViewType(pos)) {
            lastViewType = recyclerView.adapter!!.getItemViewType(pos)
            cachedHolder = recyclerView.adapter!!.createViewHolder(recyclerView.parent as ViewGroup, lastViewType)
        }
        return cachedHolder
    }
}
