/*
 * Holds a count, six lists of Title entries by category, and optional title, subtitle and note
 * strings.
 */
package unnamed

import com.pelsaza.database.Title

class TitleBundle(
    val count: Int,
    val specialtyRecommend: ArrayList<Title>,
    val diseaseGroup: ArrayList<Title>,
    val drugs: ArrayList<Title>,
    val diagnostic: ArrayList<Title>,
    val disease: ArrayList<Title>,
    val analysis: ArrayList<Title>,
    val title: String?,
    val subtitle: String?,
    val note: String?
)
