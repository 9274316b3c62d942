package unnamed

/**
 * The consultation-type step (chat, call, video); the chosen kind lives in the activity's
 * BookingViewModel, so this one only passes the back press to its screen.
 */
class ConsultationTypeViewModel(repository: ConsultationRepository) : BaseViewModel<BackPressHandler>(repository) {

    override fun onBackPressed() {
        view.onBackPressed()
    }
}
