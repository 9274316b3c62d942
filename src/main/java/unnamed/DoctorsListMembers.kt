package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

/**
 * View model of the doctors list: the doctors of the local table, narrowed to the chosen
 * specialties, the specialties to filter by, and a search by name among the doctors shown.
 */
class DoctorsListMembers(dataManager: ConsultationRepository) : BaseViewModel<MedCardView>(dataManager) {

    val loading = MutableLiveData(false)
    val empty = MutableLiveData(false)

    /** The search field's text (the layout's two-way binding writes it). */
    val searchText = MutableLiveData("")

    /** The chosen specialty ids; none means every doctor. */
    private val specialtyIds = MutableLiveData<List<Int>>(emptyList())

    val doctors: LiveData<List<DoctorEntity>> = specialtyIds.switchMap { ids ->
        if (ids.isEmpty()) dataManager.observeDoctors() else dataManager.observeDoctorsBySpecialtyIds(ids)
    }

    /** The specialties of the local table (id and title). */
    val filters: LiveData<List<ItemEntity>> = dataManager.observeAllSpecialties()

    fun applyFilters(ids: List<Int>) {
        specialtyIds.value = ids
    }

    /** Shows the doctors in the list whose name contains the search text (all of them for an empty text). */
    fun search() {
        val text = searchText.value.orEmpty().trim()
        view.showMedCards(doctors.value.orEmpty().filter { it.fullName.contains(text, ignoreCase = true) })
    }

    override fun onBackPressed() {
        view.onBackPressed()
    }
}
