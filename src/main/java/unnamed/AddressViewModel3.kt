/*
 * Holds the address being edited, loads city and district lists for it through ApiCallExecutor,
 * and saves it remotely, then locally. Loads fill either the shared data or a caller-supplied
 * AddressData; findCity searches only data's cities, so loadCities must fill them before
 * resolveCity can match.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.pelsaza.apimodule.pojo.Address
import com.pelsaza.apimodule.pojo.AddressRequest
import com.pelsaza.apimodule.pojo.City
import unnamed.BottomAddressDialog.AddressData

class AddressViewModel3(dataManager: ConsultationRepository) : BaseViewModel<SettingsView>(dataManager) {

    var data = AddressData()
    val addresses = MutableLiveData<AddressEntity>()
    val savedAddresses = dataManager.observeAddresses()

    override fun onStart() {

    }

    override fun onBackPressed() {
        view.showError()
    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    /**
     * Writes each value into data's existing holders rather than replacing data, so observers of
     * those holders stay attached; progress, city and district lists are not copied.
     */
    fun copyData(newData: AddressData) {
        data.id.value = newData.id.value
        data.city.value = newData.city.value
        data.street.value = newData.street.value
        data.house.value = newData.house.value
        data.flat.value = newData.flat.value
        data.entrance.value = newData.entrance.value
        data.floor.value = newData.floor.value
        data.howToGet.value = newData.howToGet.value
        data.district.value = newData.district.value
        data.districtId.value = newData.districtId.value
        data.cityId.value = newData.cityId.value
    }

    fun showAddress(addressData: AddressData) {
        view.showMessage(addressData)
    }

    /**
     * Matches the typed city against data's loaded cities; on a match, for example a city with id
     * 5, districts for 5 are requested and 5 is stored on both addressData and data. Refreshing is
     * set true when a city matched or when the text is null or empty, and false for unmatched
     * text. findCity calls back at once, so cityProgress is true only while this call runs.
     */
    fun resolveCity(addressData: AddressData) {
        addressData.cityProgress.value = true
        findCity(addressData.city.value ?: "no_data") { result, city ->
            if (result) {
                loadDistricts(city!!.id)
                addressData.cityId.value = city.id
                data.cityId.value = city.id
                view.setRefreshing(true)
            } else {
                val text = addressData.city.value
                if (text.isNullOrEmpty()) {
                    view.setRefreshing(true)
                } else {
                    view.setRefreshing(false)
                }
            }
            addressData.cityProgress.value = false
        }
    }

    /**
     * Exact, case-sensitive title match where the first hit wins; a missing list or no match
     * reports false with null.
     */
    fun findCity(city: String, result: (Boolean, City?) -> Unit) {
        data.cities.value?.firstOrNull { it.title == city }?.let {
            result.invoke(true, it)
        }
            ?: result.invoke(false, null)
    }

    fun loadCities() {
        val call = apiManager().getCities()
        ApiCallExecutor.execute(ApiCall(call, view)) {
            if (it.isSuccessful) {
                it.body()?.data?.let { data ->
                    this.data.cities.value = data.items
                }
            }
        }
    }

    /**
     * Unlike loadCities, this writes into the given data, may set its list to null when the body
     * lacks data, and clears cityProgress once the callback runs, whether or not the response
     * succeeded.
     */
    fun loadCitiesInto(data: AddressData) {
        data.cityProgress.value = true
        val call = apiManager().getCities()
        ApiCallExecutor.execute(ApiCall(call, view)) {
            if (ResponseUtils.isSuccessful(it)) {
                data.cities.value = it.body()?.data?.items
            }
            data.cityProgress.value = false
        }
    }

    fun loadDistricts(cityId: Int) {
        val call = apiManager().getDistricts(cityId)
        ApiCallExecutor.execute(ApiCall(call, view)) {
            if (it.isSuccessful) {
                it.body()?.data?.let { data ->
                    this.data.districts.value = data.items
                }
            }
        }
    }

    fun loadDistrictsInto(data: AddressData, cityId: Int) {
        val call = apiManager().getDistricts(cityId)
        ApiCallExecutor.execute(ApiCall(call, view)) {
            if (it.isSuccessful) {
                it.body()?.data?.let { data1 ->
                    data.districts.value = data1.items
                }
            }
        }
    }

    /**
     * A null id creates the address; otherwise the address is updated by its id.
     */
    fun saveAddress(address: Address) {
        val call = if (address.id == null) {
            apiManager().saveAddress(AddressRequest(address))
        } else {
            apiManager().updateAddress(address.id!!, AddressRequest(address))
        }
        ApiCallExecutor.execute(ApiCall(call, view)) {
            if (ResponseUtils.isSuccessful(it)) {
                // The returned address is published to observers and stored locally.
                val data = it.body()!!.data!!.toAddressTable()
                addresses.value = data
                apiManager().insertAddress(data)
            }
        }
    }
}
