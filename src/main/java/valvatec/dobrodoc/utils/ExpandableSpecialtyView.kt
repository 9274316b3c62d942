/*
 * A linear layout showing text that collapses to a trimmed preview, with an arrow to expand it. In
 * edit mode it only inflates the layout and leaves binding unset, so setText and animateArrow work
 * only at runtime. Clicking the arrow or the text flips the arrow's selected state. animateArrow
 * turns that state into a spring rotation and toggles the text view's expansion. setText decides
 * whether the arrow shows and whether the text is clickable.
 */
package valvatec.dobrodoc.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import valvatec.dobrodoc.R
import valvatec.dobrodoc.databinding.ExpandableSpecialtyBinding
import unnamed.hide
import unnamed.setVisible

class ExpandableSpecialtyView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val TAG by lazy { javaClass.simpleName }

    lateinit var binding: ExpandableSpecialtyBinding
    var expandAnimator: SpringAnimation? = null
    var collapseAnimator: SpringAnimation? = null

    init {
        if (isInEditMode) {
            View.inflate(context, R.layout.expandable_specialty_view, this)
        } else {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.expandable_specialty_view,
                this,
                true
            )

            // The arrow stays hidden until setText finds text longer than the trim length.
            binding.ivArrow.hide()

            binding.ivArrow.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    view.isSelected = !view.isSelected
                    animateArrow(view.isSelected)
                }
            })

            binding.tvText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Text clicks use the arrow's selected flag, so both controls share one state.
                    binding.ivArrow.isSelected = !binding.ivArrow.isSelected
                    animateArrow(binding.ivArrow.isSelected)
                }
            })
        }
    }

    constructor(context: Context, set: AttributeSet?) : this(
        context,
        set,
        0
    )

    // Rotates the arrow with a spring animation and toggles the text expansion
    fun animateArrow(expand: Boolean) {
        // Cancelling both stops a running spring from fighting the new one, since fresh animators
        // are built on every call.
        collapseAnimator?.cancel()
        expandAnimator?.cancel()

        expandAnimator = SpringAnimation(binding.ivArrow, DynamicAnimation.ROTATION)
            .setSpring(SpringForce().apply {
                // A 180 degree end turns the arrow around, and damping of 0.2 gives a visible
                // bounce before it settles.
                setFinalPosition(180f)
                setDampingRatio(0.2f)
                setStiffness(200f)
            })

        collapseAnimator = SpringAnimation(binding.ivArrow, DynamicAnimation.ROTATION)
            .setSpring(SpringForce().apply {
                setFinalPosition(0f)
                setDampingRatio(0.2f)
                setStiffness(200f)
            })

        if (expand) {
            expandAnimator?.start()
        } else {
            collapseAnimator?.start()
        }

        // toggleExpanded flips its own collapsed flag, so it matches expand only while each call
        // alternates with the selected flag.
        binding.tvText.toggleExpanded()
    }

    fun setText(text: String) {
        binding.tvText.text = text
        // This is true only when trimming cut the text, for example 250 characters against the
        // default limit of 200.
        setVisible(binding.ivArrow, binding.tvText.hasMoreText())
        binding.tvText.isClickable = binding.tvText.hasMoreText()
    }
}
