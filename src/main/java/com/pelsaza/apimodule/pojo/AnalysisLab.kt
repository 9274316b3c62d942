package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

/**
 * Represents Laboratory data for getting analysis
 */
@Keep
data class AnalysisLab(
    val id: Int?,
    val city: String?,
    val thoroughfare: String?,
    val houseNumber: String?,
    val flatNumber: String?,
    val entrance: String?,
    val floor: String?,
    val comment: String?
)
