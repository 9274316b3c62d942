/*
 * A chat question with a numeric id and a nullable title and text.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class ChatQuestions(
    val id: Int,
    val title: String?,
    val chatText: String?
)
