/*
 * Returns the wrapped selector's runtime simple class name each time it is invoked.
 */
package unnamed

import valvatec.dobrodoc.utils.view.MyCardTabSelector

class TabSelectorTag(cardSelector: MyCardTabSelector) : Function0<String> {
    val sel = cardSelector

    override fun invoke(): String {
        return sel.javaClass.simpleName
    }
}
