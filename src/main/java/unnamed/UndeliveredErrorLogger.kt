/*
 * Prints the stack trace of errors raised while resending undelivered messages.
 */
package unnamed

import io.reactivex.functions.Consumer

val UndeliveredErrorLogger = Consumer<Throwable> { throwable ->
    throwable.printStackTrace()
}
