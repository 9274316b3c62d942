/*
 * Keeps the state of a wizard that either books lab assays or orders drugs, and shows it to the
 * screens as LiveData. Adding and removing selections recomputes the total price and the
 * hasSelection flag, and the loaders fill the clinic and drug provider lists. buildSummary and
 * submitBooking then read the chosen med card, venue, clinic or address, and selections. drugMode
 * decides which path the pricing, summary and submit steps take. A med card must be selected
 * first, for example through observeMedCards, because both of those methods dereference it with
 * !!.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pelsaza.apimodule.pojo.Address
import com.pelsaza.apimodule.pojo.AddressRequest
import com.pelsaza.apimodule.pojo.AssayBooking
import com.pelsaza.apimodule.pojo.Book
import com.pelsaza.apimodule.pojo.ClinicData
import com.pelsaza.apimodule.pojo.DrugProvider
import com.pelsaza.apimodule.pojo.DrugsOrder
import valvatec.dobrodoc.pojo.AssaySelection
import valvatec.dobrodoc.pojo.AssaySummary
import java.util.ArrayList

class AssayBookingPresenter(dataManager: ConsultationRepository) :
        BaseViewModel<WizardView>(dataManager) {

    /**
     * When true, prices are multiplied by each selection's count, submitBooking sends a drug
     * order, and the summary address comes from the drug clinic.
     */
    var drugMode = false

    var summary: AssaySummary? = null

    val address = MutableLiveData<String>("")

    val hasSelection = MutableLiveData<Boolean>(true)

    val completed = MutableLiveData<Boolean>(false)

    val totalPrice = MutableLiveData<String>("0.00")

    val bookingType = MutableLiveData<AssayTakeFragment.Venue>(AssayTakeFragment.Venue.AWAY)

    /**
     * This is a plain list, not LiveData, so observers learn of changes only through hasSelection
     * and totalPrice.
     */
    val selections = arrayListOf<AssaySelection>()

    val clinic = MutableLiveData<ClinicData>()

    val clinics = MutableLiveData<ArrayList<ClinicData>>()

    val selectedMedCard = MutableLiveData<MedCard>()

    val selectedAddress = MutableLiveData<AddressEntity>()

    val selectedDrugProvider = MutableLiveData<DrugProvider>()

    val drugProviders = MutableLiveData<ArrayList<DrugProvider>>()

    val selectedClinic = MutableLiveData<ClinicData>()

    val selectedDrugClinic = MutableLiveData<ClinicData>()

    val nearbyClinics = MutableLiveData<ArrayList<ClinicData>>()

    val loadingClinics = MutableLiveData(false)

    val originalSelections = arrayListOf<AssaySelection>()

    val editing = MutableLiveData(false)

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onResume() {
    }

    fun addSelection(item: AssaySelection) {
        // Removing an equal item before appending it keeps the list free of duplicates and moves a
        // re-added item to the end.
        if (selections.indexOf(item) != -1) {
            selections.remove(item)
        }
        selections.add(item)
        val size = selections.size
        hasSelection.value = size > 0
        // In drug mode a selection priced "12.50" with count 2 adds 25.0, and otherwise it adds
        // 12.5; count.value must be set or !! throws.
        val total = selections.fold(0f) { i: Float, assaySelection: AssaySelection ->
            if (drugMode) {
                i + assaySelection.price.toFloat() * assaySelection.count.value!!.toInt()
            } else {
                i + assaySelection.price.toFloat()
            }
        }
        // A zero total is shown as the literal "0.00" and does not go through formatPrice.
        if (total == 0.0f) {
            totalPrice.value = "0.00"
        } else {
            totalPrice.value = formatPrice(total.formatDecimal(2))
        }
        updateSubmitEnabled()
    }

    fun updateSubmitEnabled() {
        hasSelection.value = selections.isEmpty().not()
    }

    fun removeSelection(item: AssaySelection) {
        // Removing an item that is not in the list changes nothing, but the total is still
        // recomputed.
        selections.remove(item)
        val size = selections.size
        hasSelection.value = size > 0
        val total = selections.fold(0f) { i: Float, assaySelection: AssaySelection ->
            if (drugMode) {
                i + assaySelection.price.toFloat() * assaySelection.count.value!!.toInt()
            } else {
                i + assaySelection.price.toFloat()
            }
        }
        if (total == 0.0f) {
            totalPrice.value = "0.00"
        } else {
            totalPrice.value = formatPrice(total.formatDecimal(2))
        }
        updateSubmitEnabled()
    }

    fun submitBooking(next: (String?) -> Unit, error: () -> Unit = {}) {
        if (drugMode) {
            // A provider and a med card must be chosen or !! throws; without a drug clinic the
            // order goes out with clinic id 1.
            val providerId = selectedDrugProvider.value!!.id
            val medCardID = selectedMedCard.value!!.userId
            val clinicId = selectedDrugClinic.value?.id ?: 1
            val order = DrugsOrder(
                    null,
                    providerId,
                    medCardID,
                    clinicId,
                    selections.toSelectedDrugs()
            )
            ApiCall(dataManager.orderDrugs(order), view).execute {
                if (it.isSuccessful) {
                    // For language "en" the callback gets an empty string; otherwise it gets
                    // integrationOrderId, which is null when the body or data is missing.
                    val id: String? = if (dataManager.language == "en") {
                        ""
                    } else {
                        it.body()?.data?.integrationOrderId
                    }
                    next.invoke(id)
                } else {
                    error.invoke()
                }
            }
        } else {
            // The venue is sent as its enum ordinal, so reordering the Venue constants changes
            // what the server receives.
            val venue = bookingType.value!!.ordinal
            val medCardId = selectedMedCard.value!!.userId.toInt()
            // For a home visit the selected address id is sent in the clinic slot and must exist
            // or !! throws; other venues use clinic, not selectedClinic.
            val clinicId = if (bookingType.value == AssayTakeFragment.Venue.HOME) {
                selectedAddress.value?.id!!
            } else {
                clinic.value!!.id
            }
            val book = Book(
                    venue,
                    medCardId,
                    clinicId,
                    null,
                    selections.toSelectedIds()
            )
            ApiCall(dataManager.bookAnalysis(AssayBooking(book)), view).execute {
                // Failures here go to view.onErrorResponse, whereas the drug branch calls the
                // error callback.
                if (isSuccessful(it)) {
                    next.invoke(null)
                } else {
                    view.onErrorResponse(it)
                }
            }
        }
    }

    fun getMedCard(id: Long): LiveData<MedCard?> = dataManager.observeSession(id)

    fun loadLabs() {
        // The flag is cleared on any response, but the list is replaced only on success.
        loadingClinics.value = true
        ApiCall(dataManager.getLabs(), view).execute {
            loadingClinics.value = false
            if (isSuccessful(it)) {
                clinics.value = it.body()!!.data!!.items.toClinicData()
            }
        }
    }

    fun loadDrugProviders() {
        ApiCall(dataManager.getDrugsProvider(), view).execute {
            if (it.isSuccessful) {
                val items = it.body()?.items
                if (items != null) {
                    drugProviders.value = items
                    // The first provider is preselected; a missing or empty list leaves the
                    // current selection as it was.
                    if (items.isNotEmpty()) {
                        selectedDrugProvider.value = items[0]
                    }
                }
            }
        }
    }

    fun buildSummary() {
        // Drug mode uses the drug clinic's address, and AWAY uses the clinic's address, each
        // falling back to an empty string. Any other venue uses the address field, which must hold
        // a value.
        val address = if (drugMode) {
            selectedDrugClinic.value?.address ?: ""
        } else {
            if (bookingType.value != AssayTakeFragment.Venue.AWAY) {
                this.address.value!!
            } else {
                clinic.value?.address ?: ""
            }
        }
        summary = AssaySummary(
                selectedMedCard.value!!,
                selections,
                bookingType.value == AssayTakeFragment.Venue.AWAY,
                address
        )
    }

    fun goNext() {
        view.next()
    }

    fun observeMedCards(owner: LifecycleOwner) {
        dataManager.observeMedCards().observe(owner, Observer {
            // A null list is ignored and an empty one clears the selection; otherwise the first
            // med card is chosen.
            if (it != null) {
                if (it.isNotEmpty()) {
                    val first = it.first()
                    selectedMedCard.value = first
                } else {
                    selectedMedCard.value = null
                }
            }
        })
    }

    fun setSelections(savableSelection: ArrayList<AssaySelection>) {
        selections.clear()
        selections.addAll(savableSelection)
        originalSelections.also {
            it.clear()
            it.addAll(savableSelection)
        }
    }

    fun showConfirmation() {
        view.finishFlow()
    }

    override fun onBackPressed() {
        view.onBackPressed()
    }

    fun saveAddress(address: Address) {
        // An address without an id is created, and one with an id is updated.
        val call = if (address.id == null) {
            dataManager.saveAddress(AddressRequest(address))
        } else {
            dataManager.updateAddress(address.id!!, AddressRequest(address))
        }
        ApiCall(call, view).execute {
            if (isSuccessful(it)) {
                // The returned address is converted and stored locally before it is selected.
                val toAddressTable = it.body()!!.data!!.toAddressTable()
                dataManager.saveAppointment(toAddressTable)
                // It is then the address the booking goes out with.
                selectedAddress.value = toAddressTable
            }
        }
    }
}
