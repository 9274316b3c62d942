package unnamed

import valvatec.dobrodoc.R

/**
 * The slide animations of the registration steps: the next step comes in from the right, back
 * returns from the left.
 */
object TransitionAnimations {
    val slide_in_right = R.anim.slide_in_right
    val slide_out_left = R.anim.slide_out_left
    val slide_in_left = R.anim.slide_in_left
    val slide_out_right = R.anim.slide_out_right
}
