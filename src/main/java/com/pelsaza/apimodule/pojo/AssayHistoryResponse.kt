/*
 * Holds one history entry: an id and a place, plus nested patient card, address, lab and analyses,
 * with every field but id nullable.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class AssayHistoryResponse(
        val id: Int,
        val createdAt: String?,
        val patientCard: PatientCard?,
        val address: Address?,
        val analysisLab: AnalysisLab?,
        val analysis: List<Analysis>?,
        val place: Int?
)
