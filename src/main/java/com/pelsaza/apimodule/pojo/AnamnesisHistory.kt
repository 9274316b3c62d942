package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

/**
 * Represents remote server's answer for getting anamnesis history
 */
@Keep
data class AnamnesisHistory(val id: Int?, val title: String?, val chatText: String?)
