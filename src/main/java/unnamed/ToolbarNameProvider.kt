/*
 * Supplies, as a function, the simple class name of the given toolbar view.
 */
package unnamed

import valvatec.dobrodoc.utils.view.ToolbarView

class ToolbarNameProvider(private val toolbar: ToolbarView) : () -> String {
    override fun invoke(): String = toolbar.javaClass.simpleName
}
