/*
 * Runs the address step of the doctor booking. The user selects, adds or edits a home address
 * through bottom dialogs, and city and street can be filled in from the device location. Choices
 * live in the fragment-scoped AddressViewModel, and each selection is copied into the
 * activity-scoped BookingViewModel. useAddressData checks permissions and registers this fragment
 * for location updates. The first fix stops updates and is reverse-geocoded on a background
 * thread, then posted into the edit data. createViewModel must assign both view models before
 * onViewCreated reads mainViewModel.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.pelsaza.apimodule.pojo.Address
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R
import java.io.IOException
import java.util.Locale

class HomeAddressFragment :
    BaseFragment<HomeAddressFragmentBinding, AddressViewModel>(),
    AddressDataListener,
    LocationListener {

    private val logTag: String by lazy {
        this::class.java.simpleName
    }

    private val bindingVariable = 32
    override val variableId: Int
        get() = bindingVariable
    override val layoutId = R.layout.home_address_fragment

    lateinit var viewModel: AddressViewModel

    lateinit var mainViewModel: BookingViewModel

    /**
     * Lazy, so the system service is looked up on first use. That first use needs an attached
     * context, since requireContext throws otherwise.
     */
    private val locationManager: LocationManager by lazy {
        requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1002 is the request code used in useAddressData. Only the first result is checked, which
        // is fine location. The edit data stored before the request is then reused to retry.
        if (requestCode == 1002 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            useAddressData(viewModel.editData!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setTitle(getString(R.string.book_doctor_at_home))
        // The step number is 2 in both cases; only the wording of the counter differs for at-home
        // bookings.
        if (mainViewModel.bookingType.value == BookingViewModel.BookingType.AT_HOME) {
            binding.tvSteps.text = getString(R.string.at_home_steps_counter, 2)
        } else {
            binding.tvSteps.text = getString(R.string.steps_counter, 2)
        }
        // observeOnce reads the address list once per click. With no saved addresses, the
        // new-address dialog opens directly. Otherwise a menu maps item 1 to adding and item 2 to
        // editing the current selection. Any other id, here 0, opens the picker.
        binding.cardAddress.setOnClickListener { v ->
            viewModel.addresses.observeOnce { addresses ->
                if (addresses.isNullOrEmpty()) {
                    showAddressDialog(null)
                } else {
                    BottomTextDialog(
                        v.context.getString(R.string.address),
                        arrayListOf(
                            InnerCardItem(0, v.context.getString(R.string.select_address), MutableLiveData()),
                            InnerCardItem(1, v.context.getString(R.string.add_address), MutableLiveData()),
                            InnerCardItem(2, v.context.getString(R.string.change_address), MutableLiveData()),
                        )
                    ) { item ->
                        when (item.id) {
                            1 -> showAddressDialog(null)
                            2 -> showAddressDialog(viewModel.selectedAddress.value)
                            else -> AddressSelectDialog(addresses) {
                                viewModel.selectedAddress.value = it
                            }.show(parentFragmentManager, "Address")
                        }
                    }
                        .show(parentFragmentManager, "SelectAddress")
                }
            }
        }

        // The selection is forwarded to the activity-scoped BookingViewModel so other screens of the
        // activity see it.
        viewModel.selectedAddress.observe(viewLifecycleOwner) {
            mainViewModel.homeAddress.value = it
        }

        mainViewModel.observeHomeAddress(viewLifecycleOwner)
    }

    override fun createViewModel(): AddressViewModel {
        // BookingViewModel is scoped to the activity and shared; AddressViewModel is scoped to this
        // fragment.
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[BookingViewModel::class.java]
        viewModel = ViewModelProvider(this, viewModelFactory)[AddressViewModel::class.java]
        viewModel.setView(this)
        return viewModel
    }

    override fun useAddressData(addressData: BottomAddressDialog.AddressData) {
        viewModel.editData = addressData
        // Both location permissions must be granted. If either is missing, both are requested with
        // code 1002 and the flow resumes in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            // The progress shown here is cleared in onLocationChanged, or at once when no provider
            // is enabled.
            viewModel.editData?.progress?.value = true
            // A zero interval and zero distance ask for every update. Both providers can be
            // registered at once, and the first fix from either one ends both.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this)
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, this)
            // With no provider enabled, no callback will ever come, so the spinner is turned off
            // here.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            ) viewModel.editData?.progress?.value = false
        } else requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            1002
        )
    }

    /**
     * A null addressTable opens an empty form for a new address. A non-null one opens the form on
     * that address.
     */
    private fun showAddressDialog(addressTable: AddressTable?) {
        BottomAddressDialog(addressTable, viewLifecycleOwner) { data, action ->
            when (action) {
                BottomAddressDialog.AddressAction.LOCATION -> viewModel.openAddress(data)
                // An id of -1 marks a new address and is sent as a null id. City, street and house
                // are asserted non-null; the other fields may be null.
                BottomAddressDialog.AddressAction.ADD -> viewModel.saveAddress(
                    Address(
                        id = if (data.id.value == -1) null else data.id.value,
                        city = data.city.value!!,
                        street = data.street.value!!,
                        houseNumber = data.house.value!!,
                        flatNumber = data.flat.value,
                        entrance = data.entrance.value,
                        floor = data.floor.value,
                        comment = data.howToGet.value,
                        districtId = data.districtId.value,
                        province = data.cityId.value,
                        districtText = data.district.value,
                    )
                )
                BottomAddressDialog.AddressAction.AUTOCOMPLETE -> viewModel.loadCities(data)
                // District lookup asserts that a city id has already been chosen in the dialog.
                BottomAddressDialog.AddressAction.DISTRICT -> viewModel.loadDistricts(data, data.cityId.value!!)
                else -> {
                }
            }
        }.show(parentFragmentManager, "Tag")
    }

    override fun onDestroyView() {
        // Listener registrations are dropped with the view, so no location callback reaches a
        // fragment without a view.
        locationManager.removeUpdates(this)
        super.onDestroyView()
    }

    override fun onLocationChanged(location: Location) {
        // Removing updates at once means only the first fix is used. The application context is
        // taken so the thread does not hold the fragment. A detached fragment stops here.
        locationManager.removeUpdates(this)
        val appContext = context?.applicationContext ?: return
        // Geocoding runs off the main thread, so LiveData is updated with postValue
        Thread {
            val progress = viewModel.editData?.progress
            // The spinner is cleared before geocoding completes. postValue is used because this
            // runs off the main thread.
            progress?.postValue(false)
            val geocoder = Geocoder(appContext, Locale.getDefault())
            // One result at most is asked for. An IOException yields null, and then nothing is
            // posted.
            val addresses = try {
                geocoder.getFromLocation(
                    location.latitude, location.longitude, 1
                )
            } catch (e: IOException) {
                null
            }
            val address = addresses?.firstOrNull()
            if (address != null) viewModel.editData?.apply {
                // Locality and thoroughfare can each be null and are posted as they are.
                city.postValue(address.locality)
                street.postValue(address.thoroughfare)
            }
        }.start()
    }

    /**
     * These callbacks are required by LocationListener but need no handling here.
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }
}
