/*
 * Holds one clinic's addresses for a chosen speciality and filters them by search text for the
 * view. loadClinicAddresses fills clinicAddresses from the API. filterAddresses pushes the
 * matching subset to the view and sets emptyState. resetFilter clears the text and flag and shows
 * the full list again.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.pelsaza.apimodule.pojo.ClinicBooking
import com.pelsaza.apimodule.pojo.ClinicData

class ClinicAddressViewModel(
    dataManager: ConsultationRepository,
) : BaseViewModel<ClinicAddressView>(dataManager) {

    val searchText = MutableLiveData("")
    val emptyState = MutableLiveData(false)

    /**
     * Keeps the unfiltered list. Filtering builds a new list each time and never writes back here,
     * so a reset can always restore every loaded address.
     */
    var clinicAddresses = MutableLiveData<ArrayList<ClinicData>>()

    fun resetFilter() {
        searchText.value = ""
        emptyState.value = false
        view.showClinics(clinicAddresses.value)
    }

    /**
     * A null clinic makes no request. An unsuccessful response leaves the previous list in place.
     * A successful one replaces it with a new list, where a missing addressText becomes an empty
     * string.
     */
    fun loadClinicAddresses(clinic: ClinicBooking?, specialityId: Int) {
        if (clinic != null) {
            ApiCallExecutor.execute(
                ApiCall(
                    dataManager.getClinicAddressSpecialty(clinic.id, specialityId),
                    view,
                )
            ) {
                if (isSuccessful(it)) {
                    val newData = arrayListOf<ClinicData>()
                    it.body()?.data?.items?.forEach { data ->
                        newData.add(ClinicData(data.id, data.addressText ?: "", null, null, null))
                    }
                    clinicAddresses.value = newData
                }
            }
        }
    }

    fun filterAddresses() {
        val filtered = arrayListOf<ClinicData>()
        clinicAddresses.value?.forEach { address ->
            address.address?.let {
                // The match is a case-insensitive substring test, so "lenin" matches "Lenina 5".
                // An empty search text matches every entry whose address is non-null.
                if (it.contains(searchText.value!!, ignoreCase = true)) {
                    filtered.add(address)
                }
            }
        }
        // When no address matches, emptyState becomes true. This includes the case where nothing
        // is loaded yet.
        emptyState.value = filtered.isEmpty()
        view.showClinics(filtered)
    }

    override fun onBackClicked() {
        view.onBackPressed()
    }

    override fun onRetryClicked() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }
}
