/*
 * One page of socket chat history; Gson reads the current_page and page_count snake_case keys.
 */
package com.pelsaza.websocket.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SocketChatHistory(
    val messages: ArrayList<ChatMessageResponse>,
    @SerializedName("current_page")
    val page: Int,
    @SerializedName("page_count")
    val pageCount: Int
)
