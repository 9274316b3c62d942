/*
 * Wraps the system DownloadManager to enqueue files into the public Downloads directory and to
 * poll their progress into a LiveData. downloadFile and the NEXT_DOWNLOAD handler both check the
 * target name, enqueue a request, record its id in requests and ids, and post statusRunnable. The
 * runnable calls queryDownload on the most recently added id, which passes the cursor row to
 * updateStatus. updateStatus publishes a DownloadStatus and reposts the runnable while the
 * download is pending, running or paused. Polling ends on success, when the row is gone, or when
 * ids is cleared after the last tracked request fails.
 */
package valvatec.dobrodoc.downloader

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper

import androidx.annotation.Keep
import androidx.lifecycle.LiveData

import valvatec.dobrodoc.pojo.ChatModel

import java.io.File

import unnamed.DataManager
import unnamed.DownloadEvent
import unnamed.DownloadHandler
import unnamed.Logger
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class DownloadMaster(mDownloadManager: DownloadManager,
                     dataManager: DataManager, context: Context) :
                     DownloadHandler {

    private val downloadManager = mDownloadManager

    private val dataManager = dataManager

    /**
     * Links a system download id to a title and a chat id. Downloads started by downloadFile keep
     * the defaults, so their chat id reads 0.
     */
    @Keep
    data class RequestData(val id: Long, val title: String= "", val chatId: Int= 0)

    @Keep
    data class RequestArrayData(val data: ArrayList<RequestData>)

    /**
     * Every enqueued request in order. updateStatus looks up chat ids here and drops an entry when
     * its download fails.
     */
    private val requests: ArrayList<RequestData> = ArrayList()

    /**
     * Ids of enqueued downloads. statusRunnable polls only the last one, so a newer enqueue takes
     * over polling from older ones.
     */
    private val ids = ArrayList<Long>()
    private val tag =DownloadMaster::class.java.simpleName
    /**
     * The no-arg Handler binds to the looper of the constructing thread, so the object must be
     * built on a thread that has a looper.
     */
    private val handler = Handler()
    /**
     * Does nothing once ids is empty, which is how clearing ids ends polling.
     */
    private val statusRunnable = object : Runnable {
        override fun run() {
            if(ids.isNotEmpty()){
                queryDownload(ids[ids.size - 1])
            }
        }
    }
    /**
     * Gets one DownloadStatus per poll through setValue, so polls must run on the main thread.
     */
    private var statusLiveData = MutableLiveData<DownloadStatus>()

    /**
     * Chat models waiting to download, taken oldest first by the NEXT_DOWNLOAD handler.
     */
    private var pendingDownloads = ArrayList<ChatModel>()
    init {
        // Observes an event LiveData that starts at STOPPED_DOWNLOAD; only NEXT_DOWNLOAD triggers
        // any work.
        MutableLiveData(DownloadEvent.STOPPED_DOWNLOAD).observeForever(object : Observer<DownloadEvent> {
            override fun onChanged(event: DownloadEvent) {
                if (event != null) {
                    when (event) {
                        DownloadEvent.NEXT_DOWNLOAD -> {
                            // Waits 3000 ms on the main looper, then starts at most one pending
                            // download. Each further download needs another NEXT_DOWNLOAD event.
                            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                                override fun run() {
                                    if (pendingDownloads.isNotEmpty()) {
                                        val model = pendingDownloads.removeAt(0)
                                        val targetName = model.fileName
                                        // A name that resolves outside Downloads drops this model,
                                        // which has already been removed from the queue, without
                                        // trying the next one.
                                        if (targetName != null && !isInsideDownloads(targetName)) {
                                            Logger.d(tag, "Skip download with invalid file name.")
                                            return
                                        }
                                        Logger.d(tag, "Start download next ${model.message.value as String}.")
                                        // The model's message value is taken as the download URL.
                                        val uri = Uri.parse(model.message.value as String)
                                        // Unlike downloadFile, this request is typed as an APK and
                                        // shows no notification.
                                        val request = DownloadManager.Request(uri).setAllowedOverRoaming(true)
                                            .setMimeType("application/vnd.android.package-archive")
                                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                                            .setTitle("Tit")
                                            .setDescription("Downloading")
                                            .setDestinationInExternalPublicDir(
                                                Environment.DIRECTORY_DOWNLOADS, model.fileName
                                            )
                                        val enqueue = downloadManager.enqueue(request)
                                        // The chat id is narrowed from the model id with toInt so
                                        // that status updates can report it.
                                        requests.add(RequestData(enqueue, model.fileName!!, model.id.toInt()))
                                        ids.add(enqueue)
                                        Logger.d(tag, "StatusDownload ID = $enqueue")
                                        // The first poll runs 200 ms later; updateStatus keeps the
                                        // chain going from there.
                                        handler.postDelayed(statusRunnable, 200L)
                                    }
                                }
                            }, 3000)
                        }
                        else -> {
                        }
                    }
                }
            }
        })
    }

    /**
     * Canonical paths resolve '..' and symlinks. The trailing separator rejects both the base
     * itself and sibling folders that share its prefix. For example, 'report.pdf' passes, while
     * '../x.pdf' and 'sub/../../x.pdf' fail.
     */
    private fun isInsideDownloads(fileName: String): Boolean {
        val base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).canonicalFile
        val target = File(base, fileName).canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }

    /**
     * Enqueues a PDF into Downloads with a completion notification and media scanning. Its request
     * keeps the default title and chat id.
     */
    override fun downloadFile(url: String, fileName: String) {
        if (!isInsideDownloads(fileName)) {
            Logger.d(tag, "Skip download with invalid file name.")
            return
        }
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri).setAllowedOverRoaming(true)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setVisibleInDownloadsUi(true).setMimeType("application/pdf")
            .setDescription("Downloading")
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, fileName
            )
        request.allowScanningByMediaScanner()
        val enqueue = downloadManager.enqueue(request)
        requests.add(RequestData(enqueue))
        ids.add(enqueue)
        // Each call posts another poll 300 ms later, on top of any chain that is already running.
        handler.postDelayed(statusRunnable, 300L)
    }

    /**
     * Clears the last value first. A caller observing after this sees null until the next poll,
     * not an older download's status.
     */
    override fun getDownloadStatus(): LiveData<DownloadStatus> {
        statusLiveData.setValue(null)
        return statusLiveData as LiveData<DownloadStatus>
    }

    /**
     * Removes every successful download the system query returns, not only those in ids. For the
     * system manager, removing a finished download also deletes its file.
     */
    fun removeCompletedDownloads(){
        val query = DownloadManager.Query().setFilterByStatus(
            DownloadManager.STATUS_SUCCESSFUL)
        val cursor = downloadManager.query(query)
        while (cursor.moveToNext()) {
            downloadManager.remove(cursor.getLong(cursor.getColumnIndex(
                DownloadManager.COLUMN_ID)))
            Uri.parse(cursor.getString(cursor.getColumnIndex(
                DownloadManager.COLUMN_LOCAL_URI)))
        }
        cursor.close()
        // Emptying ids makes statusRunnable a no-op, which ends any poll chain. requests is only
        // trimmed here, not cleared.
        ids.clear()
        ids.trimToSize()
        requests.trimToSize()
    }

    /**
     * Turns one cursor row into a DownloadStatus, then decides whether polling goes on. Pending,
     * running and paused repost statusRunnable, success cancels it, and failure drops the request
     * without reposting.
     */
    fun updateStatus(cursor: Cursor, downloadId: Long){
        val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
        val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
        val downloadedFrom = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
        val downloadedTotal = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
        // An unknown or zero total reports 0; e.g. 512 of 2048 bytes gives 25.
        val percent = if (downloadedTotal <= 0L) 0L else (downloadedFrom * 100 / downloadedTotal)
        // Ids with no tracked request, and requests made by downloadFile, report chat 0.
        val chat = requests.firstOrNull { it.id == downloadId}?.chatId ?: 0
        val statusObject = DownloadStatus(downloadId,chat, status,
            percent.toInt(), downloadedTotal, downloadedFrom)
        statusLiveData.setValue(statusObject)

        val statusText: String
        val reasonText: String
        when (status) {
            DownloadManager.STATUS_PENDING -> {
                handler.postDelayed(statusRunnable, 300L)
                statusText = "STATUS_PENDING"
                reasonText = ""
            }
            DownloadManager.STATUS_RUNNING -> {
                handler.postDelayed(statusRunnable, 300L)
                statusText = "STATUS_RUNNING"
                reasonText = ""
            }
            DownloadManager.STATUS_SUCCESSFUL -> {
                // Cancels queued polls. The row stays in the system manager until
                // removeCompletedDownloads runs.
                handler.removeCallbacks(statusRunnable)
                statusText = "STATUS_SUCCESSFUL"
                reasonText = ""
            }
            DownloadManager.STATUS_PAUSED -> {
                statusText = "STATUS_PAUSED"
                handler.postDelayed(statusRunnable, 300L)
                reasonText = when (reason) {
                    DownloadManager.PAUSED_QUEUED_FOR_WIFI -> "PAUSED_QUEUED_FOR_WIFI"
                    DownloadManager.PAUSED_WAITING_FOR_NETWORK -> "PAUSED_WAITING_FOR_NETWORK"
                    DownloadManager.PAUSED_WAITING_TO_RETRY -> "PAUSED_WAITING_TO_RETRY"
                    DownloadManager.PAUSED_UNKNOWN -> "PAUSED_UNKNOWN"
                    else -> ""
                }
            }
            // A failed download is not retried here and gets no further poll.
            DownloadManager.STATUS_FAILED -> {
                statusText = "STATUS_FAILED"
                reasonText = when (reason) {
                    DownloadManager.ERROR_CANNOT_RESUME -> "ERROR_CANNOT_RESUME"
                    DownloadManager.ERROR_DEVICE_NOT_FOUND -> "ERROR_DEVICE_NOT_FOUND"
                    DownloadManager.ERROR_FILE_ALREADY_EXISTS -> "ERROR_FILE_ALREADY_EXISTS"
                    DownloadManager.ERROR_FILE_ERROR -> "ERROR_FILE_ERROR"
                    DownloadManager.ERROR_HTTP_DATA_ERROR -> "ERROR_HTTP_DATA_ERROR"
                    DownloadManager.ERROR_INSUFFICIENT_SPACE -> "ERROR_INSUFFICIENT_SPACE"
                    DownloadManager.ERROR_TOO_MANY_REDIRECTS -> "ERROR_TOO_MANY_REDIRECTS"
                    DownloadManager.ERROR_UNHANDLED_HTTP_CODE -> "ERROR_UNHANDLED_HTTP_CODE"
                    DownloadManager.ERROR_UNKNOWN -> "ERROR_UNKNOWN"
                    else -> ""
                }
                val req = requests.firstOrNull { it.id == downloadId }
                if(req != null){
                    requests.remove(req)
                }
                // Once the last tracked request has failed, all successful downloads are cleared
                // and ids is emptied.
                if(requests.isEmpty()){
                    removeCompletedDownloads()
                }
            }
            else -> {
                statusText = ""
                reasonText = ""
            }
        }
        // After a failure the request has already been removed above, so the chat id logs as null.
        Logger.log(tag, "Status $statusText Reason $reasonText for ${requests.firstOrNull { it.id == downloadId }?.chatId}")
    }



    /**
     * Reads one row by id. If the row is gone, nothing is published and polling stops, since only
     * updateStatus reposts.
     */
    fun queryDownload(downloadId: Long){
        val query = DownloadManager.Query().apply{
            setFilterById(downloadId)
        }
        val cursor = downloadManager.query(query)

        if(cursor.moveToFirst()) {
            updateStatus(cursor, downloadId)
        }
        cursor.close()
    }
}
