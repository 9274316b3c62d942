/*
 * Extends Pagination with an error string read from the message key, empty by default.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class ResponseSimple : Pagination() {

    @SerializedName(Response.FIELD_ERROR)
    var error: String = ""
}
