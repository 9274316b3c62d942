/*
 * History entry whose fields are all mutable and default to empty text or null lists.
 */
package valvatec.dobrodoc.pojo

import androidx.annotation.Keep

@Keep
data class HistoryData(
    var title: String = "",
    var text: String = "",
    var drugs: ArrayList<AssaySelection>? = null,
    var assay: ArrayList<AssaySelection>? = null
)
