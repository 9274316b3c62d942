/*
 * Adapts a Kotlin lambda to View.OnClickListener and passes each clicked view to it.
 */
package unnamed

import android.view.View

class ClickListenerAdapter(private val listener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.invoke(v)
    }
}
