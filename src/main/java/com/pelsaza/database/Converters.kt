package com.pelsaza.database

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Room-style type converters for the list columns: patient card lists and title lists are kept as
 * JSON text.
 */
object Converters {
    private val gson = Gson()

    /** No cards (a doctor chosen on a card's screen attends none yet) are kept as NULL: the chat rows read null or a first card. */
    @JvmStatic
    fun fromPatients(patients: ArrayList<AttendedPatient>?): String? =
        patients?.takeIf { it.isNotEmpty() }?.let { gson.toJson(it) }

    @JvmStatic
    fun toPatients(json: String?): ArrayList<AttendedPatient>? =
        json?.let { gson.fromJson(it, object : TypeToken<ArrayList<AttendedPatient>>() {}.type) }

    @JvmStatic
    fun fromTitles(titles: ArrayList<Title>): String = gson.toJson(titles)

    @JvmStatic
    fun toTitles(json: String?): ArrayList<Title> =
        json?.let { gson.fromJson<ArrayList<Title>>(it, object : TypeToken<ArrayList<Title>>() {}.type) } ?: ArrayList()
}
