package unnamed

/** ImageViewerFragment's view model: the fragment shows the image it is handed, so this holds only the repository and the attached view. */
class ChatMessageMembers(repository: ConsultationRepository) : BaseViewModel<BaseView>(repository)
