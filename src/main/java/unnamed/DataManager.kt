package unnamed

/**
 * The repository under the name ten view models and DownloadMaster use.
 */
typealias DataManager = ConsultationRepository
