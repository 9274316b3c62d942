package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Represents list of appointments
 *
 * @property page Current page number
 * @property count Number of pages
 * @property perPage Number of appointments shown per page
 * @property totalCount Total number of appointments
 * @property items List of appointments
 */
@Keep
data class AppointmentData(
    @SerializedName("current_page") val page: Int = 1,
    @SerializedName("page_count") val count: Int = 0,
    @SerializedName("items_per_page") val perPage: Int = 0,
    @SerializedName("total_item_count") val totalCount: Int = 0,
    val items: ArrayList<AppointmentHistoryResponse>
)
