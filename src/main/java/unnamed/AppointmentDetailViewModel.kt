/*
 * Exposes a repository LiveData lookup by appointment id and forwards back navigation to the view.
 */
package unnamed

import androidx.lifecycle.LiveData

class AppointmentDetailViewModel(dataManager: ConsultationRepository) :
    BaseViewModel<AppointmentDetailView>(dataManager) {
    override fun onStart() {}

    override fun onStop() {}

    override fun onResume() {}

    /**
     * Returns the repository's observePatient stream unchanged, which may itself be null.
     */
    fun getAppointmentById(appointmentId: Int): LiveData<DoctorEntity?>? {
        return dataManager.observePatient(appointmentId)
    }

    override fun navigateBack() {
        view.onBackPressed()
    }
}
