package unnamed

/**
 * Holds the signalling controller of the call in progress. Its room is the appointment, or the
 * consultation when no appointment id is known.
 */
class CallControllerProvider {
    var controller: SocketManager? = null
        private set

    fun create(token: String, url: String, id: Int, listener: SocketListener, appointmentId: String): SocketManager =
        SocketManager.create(token, url, listener, appointmentId.ifEmpty { id.toString() }).also { controller = it }

    fun clear() {
        controller = null
    }

    companion object {
        val instance = CallControllerProvider()
    }
}
