/*
 * Request body that nests an FCMToken under the same entity key that EntityResponse uses.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FCMTokenAdd(
    @SerializedName(EntityResponse.FIELD_ENTITY) val data: FCMToken
)
