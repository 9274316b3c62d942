package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.JsonObject as Anamnesis

/**
 * Represents anamnesis data for sending to remote server
 */
@Keep
data class AnamnesisAnswerList(val anamnesis: Anamnesis)
