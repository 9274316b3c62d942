/*
 * Generic envelope that maps the JSON key data to a Data of Items; the companion's constants name
 * JSON keys, and ResponseSimple also uses FIELD_ERROR.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Response<Items> private constructor(
    data: Data<Items>?
) {

    /**
     * The no-argument form leaves data null until it is assigned; create is the other way in.
     */
    constructor() : this(data = null)

    @SerializedName(FIELD_DATA)
    var data: Data<Items>? = data

    companion object {
        const val FIELD_DATA = "data"
        const val FIELD_ERROR = "message"
        const val ITEMS = "items"
        const val TOTAL_ITEM_COUNT = "total_item_count"
        const val CURRENT_PAGE = "current_page"
        const val ITEMS_PER_PAGE = "items_per_page"
        const val PAGE_COUNT = "page_count"

        @JvmStatic
        fun <Items> create(data: Data<Items>): Response<Items> {
            return Response(data)
        }
    }
}
