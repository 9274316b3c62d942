package unnamed

/** An adapter that hands out the items it shows. */
interface ItemsProvider {
    fun getItems4(): List<*>
}
