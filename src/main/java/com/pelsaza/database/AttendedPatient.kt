/*
 * Serializable value holding one Long cardId for Java serialization.
 */
package com.pelsaza.database

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AttendedPatient(
    val cardId: Long
) :
    Serializable
