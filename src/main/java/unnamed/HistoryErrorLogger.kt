package unnamed

import unnamed.Consumer

/**
 * Prints failures while loading stored messages to mark them read.
 */
val HistoryErrorLogger = Consumer<Throwable> { it.printStackTrace() }
