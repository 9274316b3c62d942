/*
 * Holds one download's progress values; each defaults to zero, allowing construction with no
 * arguments.
 */
package valvatec.dobrodoc.downloader

import androidx.annotation.Keep

@Keep
data class DownloadStatus(
    val referenceId: Long = 0,
    val chatId: Int = 0,
    val status: Int = 0,
    val percent: Int = 0,
    val bytesTotal: Long = 0,
    val bytesDownloaded: Long = 0

)
