/*
 * Custom parameters of a chat message; Gson maps the file_name key to fileName.
 */
package com.pelsaza.websocket.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Custom(
    val myId: String?,
    @SerializedName("file_name")
    val fileName:String?
)
