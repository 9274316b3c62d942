package unnamed

import android.content.Context

/** Whether a chat screen is open (state 1) or not (0), for the app's other parts to read. */
class ChatSession private constructor() {
    @Volatile
    private var state = 0

    fun setState(state: Int) {
        this.state = state
    }

    fun getState(): Int = state

    companion object {
        private val instance = ChatSession()

        fun getInstance(context: Context): ChatSession = instance
    }
}
