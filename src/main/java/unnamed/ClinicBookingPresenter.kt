package unnamed

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelsaza.apimodule.pojo.BookingButtonsResponse
import retrofit2.Response

class ClinicBookingPresenter(dataManager: ConsultationRepository): BaseViewModel<BookingButtonsView>(dataManager) {
    /**
     * All three start as empty strings, so bound views show blank text until a profile loads.
     */
    private val name = MutableLiveData("")
    private val clinic = MutableLiveData("")
    private val address = MutableLiveData("")

    override fun onStart() {
    }

    fun onClick(v: View) {
        view.onButtonClicked(v)
    }

    override fun onBackPressed8() {
        view.onBackPressed()
    }

    override fun onStop() {

    }

    override fun onDestroy() {
    }

    fun loadAvailableBooking(specialtyId: Int) {
        // A non-success response goes to showError whole. A successful one passes body() on even
        // if it is null.
        ApiCallExecutor.execute(ApiCall(dataManager.getAvailableBooking(specialtyId), view)) { it: Response<BookingButtonsResponse> ->
            if(it.isSuccessful)
                view.showBookingButtons(it.body())
            else
                view.showError(it)
        }
    }

    fun loadDoctor(id: Long) {
        // A null session is ignored, and the previous name, clinic and address stay.
        dataManager.observeSession(id).subscribe {
            if (it != null) {
                // Joins the names with one space, for example "Ann" and "Lee" give "Ann Lee".
                name.value = "${it.firstName} ${it.lastName}"
                clinic.value = it.clinic.name
                address.value = it.address
                view.showProfile(it)
            }
        }
    }

    fun getAddress(): MutableLiveData<String> {
        return address
    }

    fun getName(): MutableLiveData<String> {
        return name
    }

    fun getClinic(): MutableLiveData<String> {
        return clinic
    }

    fun loadSpecialities() {
        dataManager.observeSessions().subscribe {
            // Only the first session is used. A null or empty list leaves every field unchanged.
            if (!it.isNullOrEmpty()) {
                val first = it[0]
                name.value = "${first.firstName} ${first.lastName}"
                clinic.value = first.clinic.name
                address.value = first.address
                view.showProfile(first)
            }
        }

    }

}
