/*
 * Turns pulls at a RecyclerView edge into a bounce. Each pull moves every visible child up or
 * down, release starts each child's spring, and an absorbed fling starts the springs with a
 * velocity. Every holder must be a SpringViewHolder, and its spring is cancelled before the child
 * is moved by hand.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView

class BounceEdgeEffect(
    private val side: Int,
    private val recycler: RecyclerView,
    context: Context
) : EdgeEffect(context) {

    fun translateChildren(deltaDistance: Float) {
        // side 3 is the bottom edge
        val distance = (if (side == 3) -1 else 1) * recycler.width * deltaDistance * .2f

        recycler.forEachHolder {
            val holder = recycler.getChildViewHolder(it) as SpringViewHolder
            holder.springAnimation.cancel()

            holder.itemView.translationY += distance
        }
    }

    override fun onPull(deltaDistance: Float) {
        super.onPull(deltaDistance)

        translateChildren(deltaDistance)
    }

    override fun onPull(deltaDistance: Float, displacement: Float) {
        super.onPull(deltaDistance, displacement)

        translateChildren(deltaDistance)
    }

    override fun onRelease() {
        super.onRelease()

        recycler.forEachHolder { child ->
            (recycler.getChildViewHolder(child) as SpringViewHolder).springAnimation.start()
        }
    }


    override fun onAbsorb(velocity: Int) {
        super.onAbsorb(velocity)

        val distanceDirection = (if (side == 3) -1 else 1)

        // For example, a velocity of 4000 on the bottom edge becomes -4000, giving a spring start
        // velocity of -2000.
        val dx: Int = velocity * distanceDirection
        val dragDistance = dx * .5f

        recycler.forEachHolder {
            val holder = recycler.getChildViewHolder(it) as SpringViewHolder
            holder.springAnimation.cancel()

            holder.springAnimation.setStartVelocity(dragDistance).start()
        }
    }

    private fun RecyclerView.forEachHolder(function: (View) -> Unit) {
        for (i in 0 until this.childCount) {
            function.invoke(this.getChildAt(i))
        }
    }
}
