package unnamed

/** What DownloadMaster's queue hears: a download stopped, or the next queued one may start. */
enum class DownloadEvent {
    STOPPED_DOWNLOAD,
    NEXT_DOWNLOAD
}
