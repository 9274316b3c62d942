package unnamed

import retrofit2.Response

/**
 * View contract for screens that can be told to close.
 */
interface CloseListener : BaseView{
    fun close()

    /** A refused request: the reply that says why. */
    fun handleError(response: Response<*>)
}
