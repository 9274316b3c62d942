/*
 * Keeps the clinic list and the search text, and shows the view only the clinics whose address
 * contains that text, ignoring case. applySearchFilter runs the filter over the stored clinics
 * list. filterClinics runs it over a list passed in and does not store that list. Both read
 * searchText.value with a non-null assertion, so setting it to null makes either method throw.
 * Clinics with a null address are always left out.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

import com.pelsaza.apimodule.pojo.ClinicData

class ClinicSearchViewModel(dataManager: DataManager) : BaseViewModel<ClinicAddressView>(dataManager) {

    val searchText = MutableLiveData("")

    var clinics = MutableLiveData<ArrayList<ClinicData>>()

    init {
        val currentClinic = MutableLiveData<ClinicData>()
        val selectedClinic = MutableLiveData<ClinicData>()
    }

    override fun onStart() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    fun applySearchFilter() {
        val filteredClinics = ArrayList<ClinicData>()
        // An unset clinics value is treated as an empty list, so the view then gets an empty list.
        for (searchElement: ClinicData in clinics.value ?: listOf()) {
            if (searchElement.address?.contains(searchText.value!!, true) == true){
                filteredClinics.add(searchElement)
            }
        }
        view.showClinics(filteredClinics)
    }

    /**
     * Useful for filtering incoming results before they are assigned to clinics.
     */
    fun filterClinics(newClinics: ArrayList<ClinicData>) {
        val filteredClinics = ArrayList<ClinicData>()

        for (searchElement: ClinicData in newClinics) {
            if (searchElement.address?.contains(searchText.value!!, true) == true){
                filteredClinics.add(searchElement)
            }
        }

        view.showClinics(filteredClinics)
    }

    fun setSelectedClinic(selectedClinic: MutableLiveData<ClinicData>) {

    }

    fun setCurrentClinic(currentClinic: MutableLiveData<ClinicData>) {

    }

}
