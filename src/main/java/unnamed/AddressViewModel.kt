/*
 * Backs the address dialog and address list. loadCities and loadDistricts fill the LiveData inside
 * the AddressData passed in, and saveAddress creates or updates an address on the server. Each
 * request runs through ApiCallExecutor with the current view attached. After a successful save,
 * the returned address is converted to an AddressEntity, published through selectedAddress, and
 * handed to dataManager.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelsaza.apimodule.pojo.Address
import com.pelsaza.apimodule.pojo.AddressRequest

class AddressViewModel(dataManager: DataManager) :
	BaseViewModel<AddressView>(dataManager) {

	val addresses: LiveData<List<AddressEntity>> = dataManager.observeAddresses()
	val selectedAddress = MutableLiveData<AddressEntity>()
	var editData: BottomAddressDialog.AddressData? = null

	fun loadCities(data: BottomAddressDialog.AddressData) {
		data.cityProgress.value = true
		ApiCallExecutor.execute(ApiCall(dataManager.getCities(), view)) {
			if (ResponseUtils.isSuccess(it)) {
				data.cities.value = it.body()?.data?.items
			}
			// This runs after both success and failure, so the city spinner always stops.
			data.cityProgress.value = false
		}
	}

	fun loadDistricts(data: BottomAddressDialog.AddressData, id: Int) {
		ApiCallExecutor.execute(ApiCall(dataManager.getDistricts(id), view)) {
			// Districts are replaced only when the response succeeds and carries data; otherwise
			// the previous list stays.
			if (it.isSuccessful) {
				it.body()?.data?.let { districtData ->
					data.districts.value = districtData.items
				}
			}
		}
	}
	
	override fun onBackPressed() {
		view.onBackPressed()
	}

	override fun onStart() {}

	override fun onResume() {}

	override fun onStop() {}

	fun openAddress(addressData: BottomAddressDialog.AddressData) {
		view.useAddressData(addressData)
	}

	fun saveAddress(address: Address) {
		val call =
			if (address.id == null) {
				dataManager.saveAddress(AddressRequest(address))
			} else {
				dataManager.updateAddress(address.id!!, AddressRequest(address))
			}
		ApiCallExecutor.execute(ApiCall(call, view)) {
			if (ResponseUtils.isSuccess(it)) {
				val data = it.body()!!.data!!.toAddressTable()
				selectedAddress.value = data
				dataManager.saveAppointment(data)
			}
		}
	}
}
