/*
 * Rx error handler that only prints the throwable's stack trace.
 */
package unnamed

import io.reactivex.functions.Consumer

val ThrowableLogger = Consumer<Throwable> { throwable ->
    throwable.printStackTrace()
}
