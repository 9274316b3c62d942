/*
 * Converts a list of Title to JSON and back by wrapping it in TitleList for Gson; any failure
 * while reading gives an empty list.
 */
package unnamed

import com.google.gson.Gson
import com.pelsaza.database.Title
import com.pelsaza.database.TitleList

class TitleListConverter {
    fun toJson2(value: ArrayList<Title>): String = Gson().toJson(TitleList(value))

    fun fromJson(value: String): ArrayList<Title> = try {
        Gson().fromJson(value, TitleList::class.java).list
    } catch (e: Exception) {
        ArrayList()
    }
}
