/*
 * Holds paging counters read from snake_case JSON keys, defaulting to page 1 and zero counts; the
 * class is open so others can extend it.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonName

@Keep
open class Pagination(
    @JsonName("current_page")
    val currentPage: Int = 1,
    @JsonName("page_count")
    val pageCount: Int = 0,
    @JsonName("items_per_page")
    val itemsPerPage: Int = 0,
    @JsonName("total_item_count")
    val totalItemCount: Int = 0
): Serializable{


    /**
     * Returns this object itself, not a copy, typed as Pagination.
     */
    fun getPagination(): Pagination {
        return this
    }
}
