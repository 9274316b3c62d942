/*
 * Carries a promo's type and id plus an optional subscription, specialty list, scope and patient
 * card.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Java serialization of this object also writes the nested subscriptions and the patient card, so
 * those types must be Serializable too.
 */
@Keep
data class SportPromoResponse(
    val type: Int,
    val id: Int,
    val subscription: Subscription?,
    val specialtyScope: Int?,
    val specialty: ArrayList<Subscription>?,
    val patientCard: PatientCard?

) : Serializable
