package unnamed

import android.view.View

/**
 * a simple OnClickListener wrapper which accepts
 * methods that handle the click events
 *
 */
class FunctionClickListener(private val action: (View) -> Any?) : View.OnClickListener {

    /**
     * Any value returned by the action is ignored.
     */
    override fun onClick(view: View) {
        action(view)
    }
}
