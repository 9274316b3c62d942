/*
 * Display template with buttons, header, highlight, discount label, bold line and checkbox list,
 * each tied to a JSON key by SerializedName.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Text fields default to empty strings when constructed in Kotlin, and only checkboxList may be
 * null.
 */
@Keep
data class Template(
    @SerializedName("buttons")
    val buttons: Buttons,
    @SerializedName("discountLabel")
    val discountLabel: String = "",
    @SerializedName("headerHighlight")
    val headerHighlight: String = "",
    @SerializedName("checkboxList")
    val checkboxList: List<String>?,
    @SerializedName("header")
    val header: String = "",
    @SerializedName("boldLine")
    val boldLine: String = ""
)
