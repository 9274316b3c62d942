/*
 * Logs the local id returned when the chat's closing row is stored.
 */
package unnamed

val FinishedIdLogger: (Long) -> Unit = {
    Logger.debug("FINISH", "Added id:${it}")
}
