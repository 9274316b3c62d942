/*
 * Wraps a single file string that Gson maps from the key file.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class AttachmentResponse(
        val file: String
)
