/*
 * Doctor and appointment fields, kept intact by @Keep against shrinking and renaming.
 */
package com.pelsaza.mvvmbasemodule.pojo

import androidx.annotation.Keep

@Keep
data class CurrentCallingDoctor(
    val id: Int,
    val fullName: String,
    val speciality: String,
    val specialityId: Int,
    val icon: String,
    val appointmentId: String
)
