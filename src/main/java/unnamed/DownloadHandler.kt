/*
 * Starts a download from a URL, named document.pdf unless another name is given, and exposes its
 * status as LiveData.
 */
package unnamed

import androidx.lifecycle.LiveData
import valvatec.dobrodoc.downloader.DownloadStatus

interface DownloadHandler  {
    fun downloadFile(url:String, fileName: String = "document.pdf")
    fun getDownloadStatus(): LiveData<DownloadStatus>
}
