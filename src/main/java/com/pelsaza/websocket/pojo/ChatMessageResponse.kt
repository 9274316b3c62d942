/*
 * Chat message parsed by Gson, with helpers that read the local id and the file name from its
 * custom parameters without throwing.
 */
package com.pelsaza.websocket.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatMessageResponse(
    @SerializedName("_id") val id: String?,
    val type: String?,
    val message: String?,
    val isSentByUser: Boolean,
    val dateSent: String?,
    val status: Int?,
    val customParameters: Custom?,
    val appointmentId: Int?
) {
    fun getLocalId(): Long {
        return try {
            // A null or non-numeric myId, such as "abc", gives -1.
            customParameters?.myId?.toLong() ?: -1L
        } catch (e: Exception) {
            -1L
        }
    }

    fun getFileName(): String {
        return try {
            customParameters?.fileName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

}
