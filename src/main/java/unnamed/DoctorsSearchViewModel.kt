/*
 * Holds a doctor search screen's state as LiveData and loads the first page of up to 100 doctors
 * through the data manager, filtered by speciality, consultation type and an optional clinic. Both
 * load methods run their call through ApiCallExecutor with the view as callback. On success they
 * replace doctors with the mapped items. resetSearch clears the text and the loading flag, then
 * tells the view that the query is now empty.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

class DoctorsSearchViewModel(dataManager: DataManager) : BaseViewModel<NavigationView>(dataManager) {

    val searchText = MutableLiveData("")
    val isLoading = MutableLiveData(false)
    /**
     * Starts with no value until a load succeeds.
     */
    val doctors: MutableLiveData<ArrayList<DoctorEntity>> = MutableLiveData()

    fun resetSearch() {
        searchText.value = ""
        isLoading.value = false

        val view = getView()
        // The value was just set to an empty string, so the view receives an empty query.
        view.onSearchQueryChanged(searchText.value!!)
    }

    /**
     * Sends no doctor name, so the current search text plays no part in this query.
     */
    fun loadDoctorsFiltered(specialityId: Int, consultationType: Int, clinicId: Int?) {
        ApiCallExecutor.execute(
            ApiCall(
                call = getDataManager().getDoctorsFiltered(
                    page = 1,
                    perPage = 100,
                    specialityId = specialityId,
                    consultationType = consultationType,
                    doctorName = null,
                    hospitalId = clinicId
                ),
                callback = getView()
            )
        ) { response ->
            if (ResponseUtils.isSuccessful(response)) {
                // Set to an empty list if the body, data or items are missing. Failed responses leave the
                // previous list in place.
                doctors.value =
                    response.body()?.data?.items?.toDoctorTable() ?: ArrayList()
            }
        }
    }

    /**
     * Same query as loadDoctorsFiltered, but it also uses the current search text.
     */
    fun loadDoctors(specialityId: Int, consultationType: Int, clinicId: Int?) {
        // After resetSearch this sends an empty string as the name.
        ApiCallExecutor.execute(
            ApiCall(
                call = getDataManager().getDoctorsFiltered(
                    page = 1,
                    perPage = 100,
                    specialityId = specialityId,
                    consultationType = consultationType,
                    doctorName = searchText.value,
                    hospitalId = clinicId
                ),
                callback = getView()
            )
        ) { response ->
            if (ResponseUtils.isSuccessful(response)) {
                // Both loads write the same LiveData, so whichever response arrives last decides
                // the list shown.
                doctors.value =
                    response.body()?.data?.items?.toDoctorTable() ?: ArrayList()
            }
        }
    }

    override fun onStart() {
        // not in use
    }

    override fun onBackPressed() {
        // Back presses go straight to the view.
        getView().onBackPressed()
    }

    override fun onStop() {
        // not in use
    }

    override fun onDestroy() {
        // not in use
    }
}
