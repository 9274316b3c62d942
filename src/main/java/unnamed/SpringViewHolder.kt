/*
 * Base RecyclerView holder, built from a data binding, that sets up spring physics on its item
 * view. It makes a rotation spring that reports its velocity to onVelocityChanged, and a
 * translationY spring, exposed for callers to start.
 */
package unnamed

import androidx.databinding.ViewDataBinding
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView

abstract class SpringViewHolder(view: ViewDataBinding) : RecyclerView.ViewHolder(view.root) {

    init {
        SpringAnimation(itemView, DynamicAnimation.ROTATION).run {
            // Damping 0.2 is bouncier than the translation spring's 0.5; both settle at 0 with
            // stiffness 200.
            setSpring(SpringForce().setFinalPosition(0f).setDampingRatio(0.2F).setStiffness(200.0F))
            addUpdateListener { _, _, velocity -> onVelocityChanged(velocity) }
        }
    }

    val springAnimation = SpringAnimation(itemView, DynamicAnimation.TRANSLATION_Y).apply {
        setSpring(SpringForce().setFinalPosition(0F).setDampingRatio(0.5F).setStiffness(200.0F))
    }

    // Receives the velocity of the first spring; nothing is done with it.
    fun onVelocityChanged(velocity: Float) {

    }

    abstract fun bind(position: Int)

}
