/*
 * Backs a symptom search screen: it loads the symptom list, searches by the typed text and passes
 * the first match's specialities to the attached view. The screen's state lives in LiveData fields
 * that the layout can observe.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

class SymptomSearchPresenter(dataManager: ConsultationRepository) : BaseViewModel<SelectionView>(dataManager) {

    val searchText = MutableLiveData("")
    val symptomsVisible = MutableLiveData(true)
    val disturbNotFound = MutableLiveData(false)
    val specialtyLoading = MutableLiveData(false)

    /**
     * Returns to the state before any search: empty text, no not-found flag, no specialities and
     * the symptom list visible.
     */
    fun clearSearch() {
        searchText.value = ""
        disturbNotFound.value = false
        view.showSpecialities(null)
        symptomsVisible.value = true
    }

    fun loadSymptoms() {
        val call = apiManager().getSymptoms()
        ApiCallExecutor.execute(ApiCall(call, view)) { response ->
            run {
                if (isSuccessful(response)) {
                    view.showSymptoms(response.body()!!.data!!.items)
                } else {
                    view.showError(response)
                }
            }
        }
    }

    /**
     * Any successful search hides the symptom list. An empty result sets disturbNotFound and
     * clears the specialities; otherwise only the first result's specialty is shown. A failed call
     * shows the error, and disturbNotFound stays false from the reset at the start.
     */
    fun searchDisturb(){
        disturbNotFound.value = false
        val call = apiManager().searchDisturb(searchText.value!!)
        ApiCallExecutor.execute(ApiCall(call, view)) { response ->
            run {
                if (isSuccessful(response)) {
                    disturbNotFound.value = response.body()!!.data!!.items.size == 0
                    symptomsVisible.value = false
                    if (disturbNotFound.value == false) {
                        val disturbs = response.body()!!.data!!.items
                        view.showSpecialities(disturbs[0].specialty.toSpecialityList())
                    } else {
                        view.showSpecialities(null)
                    }
                } else {
                    view.showError(response)
                }
            }
        }
    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onBackPressed() {
        view.onBackPressed()
    }

    override fun onDestroy() {

    }
}
