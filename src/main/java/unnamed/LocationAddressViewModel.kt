/*
 * Loads addresses, cities and districts from the server for address screens. loadAddresses runs on
 * start and saves the remote list through the repository, which addresses observes. Cities and
 * districts go straight into the dialog's AddressData. A progress flag is set before each of these
 * calls and cleared in its callback.
 */
package unnamed

import androidx.lifecycle.LiveData

class LocationAddressViewModel(dataManager: ConsultationRepository) : BaseViewModel<Any>(dataManager) {
    val addresses: LiveData<List<AddressEntity>> = dataManager.observeAddresses()

    override fun onBackClick() {
        // empty
    }

    override fun onResume() {
        // empty
    }

    override fun onStart() {
        loadAddresses()
    }

    override fun onStop() {
        // empty
    }

    fun loadAddresses() {
        // The view must be a BaseView, or this cast throws.
        val call = ApiCall(getDataManager().getAddressesRemote(), getView() as BaseView)
        ApiCallExecutor.execute(call) {
            if (ResponseUtils.isSuccessful(it)) {
                // Body and data are asserted non-null, so a successful response that lacks them
                // throws.
                getDataManager().saveAddresses(it.body()!!.data!!.items.toAddressTableList())
            }
        }
    }

    fun loadCities(data: BottomAddressDialog.AddressData) {
        data.cityProgress.value = true
        val call = ApiCall(getDataManager().getCities(), getView() as BaseView)
        ApiCallExecutor.execute(call) {
            if (ResponseUtils.isSuccessful(it)) {
                data.cities.value = it.body()?.data?.items
            }
            // The flag is cleared whether or not the call succeeded.
            data.cityProgress.value = false
        }
    }

    fun loadDistricts(data: BottomAddressDialog.AddressData, id: Int) {
        data.districtProgress.value = true
        val call = ApiCall(getDataManager().getDistricts(id), getView() as BaseView)
        ApiCallExecutor.execute(call) {
            // This checks the response's own success flag, and a null data leaves districts
            // unchanged.
            if (it.isSuccessful) {
                it.body()?.data?.let { districts ->
                    data.districts.value = districts.items
                }
            }
            data.districtProgress.value = false
        }
    }
}
