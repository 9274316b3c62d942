package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

/**
 * Represents answered questions in the chat
 */
@Keep
data class AnamnesisAnswer(val id: Int, val answer: String)
