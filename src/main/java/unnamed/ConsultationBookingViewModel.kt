/*
 * Holds the state of a consultation booking flow as LiveData fields that the screen reads and
 * writes. The lifecycle hooks are empty, and back navigation goes to the listener.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.pelsaza.apimodule.pojo.ConsultationPeriods
import valvatec.dobrodoc.data.MedCardSmallData
import valvatec.dobrodoc.data.Speciality

class ConsultationBookingViewModel(dataManager: ConsultationRepository) :
    BaseViewModel<ConfirmContract>(dataManager) {

    override fun onStart() {}

    override fun onResume() {}

    override fun onStop() {}

    val medCardData = MutableLiveData<MedCardSmallData>()
    var consultationPeriodsData = MutableLiveData<ConsultationPeriods>()
    var appointmentData = MutableLiveData<DoctorEntity>()
    var specialityData = MutableLiveData<Speciality>()
    val selectedMedCard = MutableLiveData<MedCardSmallData>()
    var searchQuery: String = ""
    /**
     * Starts with an explicit null value, while the other LiveData fields start with no value set.
     */
    var scheduleData = MutableLiveData<AddressEntity>(null)

    override fun navigateBack() {
        listener.onBackPressed()
    }
}
