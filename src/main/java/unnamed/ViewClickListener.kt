/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view to callback and
 * discarding its result.
 */
package unnamed

import android.view.View

class ViewClickListener(val callback:(View) -> Any?) : View.OnClickListener{
    override fun onClick(view: View) {
        callback.invoke(view)
    }
}
