package unnamed

import unnamed.Consumer

/**
 * Prints failures of the undelivered-resend chain; the view sees nothing.
 */
val UndeliveredErrorLogger = Consumer<Throwable> { throwable ->
    throwable.printStackTrace()
}
