package unnamed

/**
 * Marks what view models are handed: ConsultationRepository extends it, and the view-model factory
 * passes the one repository to every view model's constructor.
 */
interface ViewModelBase
