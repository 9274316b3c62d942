/*
 * Spaces a two-column grid: even adapter positions get the full spacing on the left and half on
 * the right, odd ones the reverse, so neighbouring columns meet with one full spacing between
 * them.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.run {
            // Every item gets spacing below it.
            bottom = spacing
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                left = spacing
                right = spacing / 2
            } else {
                left = spacing / 2
                right = spacing
            }
            if (parent.getChildAdapterPosition(view) == 0
                || parent.getChildAdapterPosition(view) == 1
            ) {
                top = 0
            } else {
                top = 0
            }
        }
    }
}
