/*
 * Bundles a consultation's outcome as lists of titled items and drugs, plus three optional
 * free-text notes.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

/**
 * The list properties have non-null types, while the three text fields may be null.
 */
@Keep
data class ConsultationResult(
        val specialtyRecommend: ArrayList<Title>,
        val diseaseGroup: ArrayList<Title>,
        val drugs: ArrayList<Drugs>,
        val diagnostic: ArrayList<Title>,
        val disease: ArrayList<Title>,
        val analysis: ArrayList<Title>,
        val complaintsText: String?,
        val treatmentPlanText: String?,
        val conclusionText: String?
)
