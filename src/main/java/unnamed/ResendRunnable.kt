/*
 * When run, uploads one stored attachment again through the presenter.
 */
package unnamed

class ResendRunnable(val message: ChatMessage2, val resender: UndeliveredResender) : Runnable {
    override fun run() {
        resender.presenter.uploadAttachment(message)
    }

}
