package unnamed

/**
 * View contract for screens that can be told to close.
 */
interface CloseListener : BaseView{
    fun close()
}
