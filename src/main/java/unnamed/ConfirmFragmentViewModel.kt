package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelsaza.apimodule.pojo.ConsultationPeriods
import valvatec.dobrodoc.data.MedCardSmallData
import valvatec.dobrodoc.data.Speciality

/**
 * What the confirmation step shows before booking: the doctor, the time, the medical card, the
 * place for a home visit and the price, taken from the wizard's BookingViewModel.
 */
class ConfirmFragmentViewModel(repository: ConsultationRepository) : BaseViewModel<ConfirmContract>(repository) {

    var appointmentData: LiveData<DoctorEntity?> = MutableLiveData()
        private set
    var specialityData: LiveData<Speciality?> = MutableLiveData()
        private set
    var scheduleData: LiveData<AddressEntity?> = MutableLiveData()
        private set
    val price = MutableLiveData("")
    val selectedMedCard = MutableLiveData<MedCardSmallData?>()
    val medCardData = MutableLiveData<MedCardSmallData?>()
    val consultationPeriodsData = MutableLiveData<ConsultationPeriods?>()

    fun setAppointmentData(doctor: LiveData<DoctorEntity?>) {
        appointmentData = doctor
    }

    fun setSpecialityData(speciality: LiveData<Speciality?>) {
        specialityData = speciality
    }

    fun setScheduleData(address: LiveData<AddressEntity?>) {
        scheduleData = address
    }

    fun setPrice(text: String) {
        price.value = text
    }

    override fun onBackPressed() {
        view.onBackPressed()
    }
}
