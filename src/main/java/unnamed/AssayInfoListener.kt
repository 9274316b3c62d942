package unnamed

/**
 * The info step of the test or drug flow: told which medical card the order is for.
 */
interface AssayInfoListener : BaseView {
    fun onUserTableChanged(userTable: MedCard)

    /** The name the info view model reports a loaded card under. */
    fun onItemLoaded(item: MedCard) = onUserTableChanged(item)
}
