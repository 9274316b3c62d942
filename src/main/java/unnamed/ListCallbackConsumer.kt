/*
 * Adapts a Kotlin list callback to an Rx Consumer, passing each emitted message list straight to
 * the callback.
 */
package unnamed

import valvatec.dobrodoc.pojo.ChatModel

import io.reactivex.functions.Consumer

import java.util.ArrayList

class ListCallbackConsumer (val callback: (ArrayList<ChatModel>) -> Unit ) : Consumer<ArrayList<ChatModel>> {
    override fun accept(t: ArrayList<ChatModel>) {
        callback(t)
    }
}
