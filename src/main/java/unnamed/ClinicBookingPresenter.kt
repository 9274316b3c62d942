/*
 * Feeds the clinic booking screen. Each loader fills three LiveData fields (name, clinic, address)
 * from one record, then passes that record to the view's showProfile. loadDoctor takes the record
 * from the session with the given id, and loadSpecialities takes the first med card. Booking
 * buttons are fetched through ApiCallExecutor. Both loaders write the same fields, so whichever
 * observer fires last sets what is shown.
 */
package unnamed

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelsaza.apimodule.pojo.BookingButtonsResponse
import retrofit2.Response

class ClinicBookingPresenter(dataManager: ConsultationRepository): BaseViewModel<BookingButtonsView>(dataManager) {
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
        // A successful reply goes to showBookingButtons with its body, which may be null. Any
        // other reply goes to onErrorResponse.
        ApiCallExecutor.execute(ApiCall(dataManager.getAvailableBooking(specialtyId), view)) { it: Response<BookingButtonsResponse> ->
            if(it.isSuccessful)
                view.showBookingButtons(it.body())
            else
                view.onErrorResponse(it)
        }
    }

    fun loadDoctor(id: Long) {
        observe(dataManager.observeSession(id)) {
            if (it != null) {
                name.value = "${it.name} ${it.lastName}"
                // A record with no attachment gives an empty clinic name. The address field takes
                // the record's phone.
                clinic.value = it.attachment?.name ?: ""
                address.value = it.phone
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
        observe(dataManager.observeMedCards()) {
            // A null or empty list changes nothing, and only element 0 is shown.
            if (!it.isNullOrEmpty()) {
                val first = it[0]
                name.value = "${first.name} ${first.lastName}"
                clinic.value = first.attachment?.name ?: ""
                address.value = first.phone
                view.showProfile(first)
            }
        }

    }

}
