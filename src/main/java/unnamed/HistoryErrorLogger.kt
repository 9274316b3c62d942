/*
 * Error handler for the read-status update of sent rows; prints the stack trace.
 */
package unnamed

import io.reactivex.functions.Consumer

val HistoryErrorLogger = Consumer<Throwable> { it.printStackTrace() }
