/*
 * Handles the address step of a booking that is held in the activity-scoped AssayBookingPresenter.
 * Saved addresses from LocationAddressViewModel fill a RecyclerView. Tapping one writes it into
 * the shared presenter, and the adapter's null item opens BottomAddressDialog. The dialog's
 * actions either save a new Address through the presenter, ask the local view model for city or
 * district lookups, or register this fragment as a LocationListener. That listener's first fix is
 * reverse-geocoded into the dialog's city and street. Both view models are lateinit fields
 * assigned only in createViewModel, so it must run before onViewCreated or the dialog callbacks
 * touch them.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import androidx.core.content.ContextCompat
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.apimodule.pojo.Address
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import unnamed.BottomAddressDialog.AddressAction
import unnamed.BottomAddressDialog.AddressData
import valvatec.dobrodoc.R
import valvatec.dobrodoc.utils.CustomHintHelper
import java.io.IOException
import java.util.Locale

class LocationAddressFragment : BaseFragment<FragmentAddressBinding, LocationAddressViewModel>(),
    BaseView, LocationListener {

    /**
     * Exposed as variableId for the base fragment's data binding.
     */
    private val bindingVariableId: Int = 32
    private lateinit var mainViewModel: AssayBookingPresenter
    override val layoutId = R.layout.assay_home_address_fragment
    private lateinit var viewModel: LocationAddressViewModel
    private lateinit var hintHelper: CustomHintHelper
    /**
     * The dialog form from the last LOCATION action, kept so onLocationChanged can fill it; while
     * it is null, a fix changes nothing in any form.
     */
    private var addressFormState: AddressData? = null

    private lateinit var addressAdapter: AddressAdapter

    /**
     * Resolved from the host activity on first use, either by a location request or by onDestroy.
     */
    private val locationManager: LocationManager by lazy {
        requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter reports null for its add entry, which opens the dialog; a real address sets
        // both the selected object and its full text in the shared presenter.
        addressAdapter = AddressAdapter(viewLifecycleOwner) { address ->
            if (address == null) {
                showAddressDialog()
            } else {
                mainViewModel.selectedAddress.value = address
                mainViewModel.address.value = address.fullAddress
            }
        }
        // Initialize custom hint helper
        hintHelper = CustomHintHelper(viewLifecycleOwner, getString(R.string.address))
        // Setup step counter
        binding.tvSteps.text = binding.root.context.getString(R.string.steps_counter, 4)
        binding.hintHelper = hintHelper
        // Setup RecyclerView
        binding.rvAddresses.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = addressAdapter
            enableBounce()
            applySpacing(dpToPx(20))
        }
        observeAddresses()
    }

    private fun showAddressDialog() {
        BottomAddressDialog(null, viewLifecycleOwner) { address: AddressData, action: AddressAction ->
            when (action) {
                AddressAction.ADD -> {
                    // The text gets a leading space, e.g. city A, street B, house 5, flat 12 gives
                    // " A, B, 5, 12"; a blank flat drops the last part, giving " A, B, 5".
                    val flatPart =
                        if (!address.flat.value.isNullOrBlank()) ", ${address.flat.value}" else ""
                    hintHelper.text.value =
                        " ${address.city.value}, ${address.street.value}, ${address.house.value}$flatPart"
                    hintHelper.focus.value = true
                    mainViewModel.address.value = hintHelper.text.value
                    // An id of -1 is sent as null, so the saved Address carries no id; any other
                    // id is passed through unchanged.
                    val addressId: Int? = if (address.id.value != -1) address.id.value else null
                    // City, street and house are force-unwrapped, so a null in any of them throws
                    // NullPointerException here before anything is saved.
                    mainViewModel.saveAddress(
                        Address(
                            addressId,
                            address.city.value!!,
                            address.districtId.value,
                            address.street.value!!,
                            address.house.value!!,
                            address.flat.value,
                            address.entrance.value,
                            address.floor.value,
                            address.howToGet.value,
                            address.cityId.value,
                            address.district.value
                        )
                    )
                }

                // Without both fine and coarse permission, only a system permission request with
                // code 100 is made and no listener is registered.
                AddressAction.LOCATION -> {
                    // Stored before the permission check, so a fix that arrives later has a form
                    // to write into.
                    addressFormState = address
                    // Check location permissions
                    if (ContextCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // The form's isEnabled is set true while a fix is awaited, and
                        // onLocationChanged sets it back to false.
                        addressFormState?.isEnabled?.value = true
                        // Get user's current location
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            // A time of 0 and a distance of 0 ask for every update, and both
                            // providers may be registered at once; the first fix from either one
                            // unregisters the listener from both.
                            locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                0,
                                0f,
                                this
                            )
                        }
                        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                0,
                                0f,
                                this
                            )
                        }
                    } else requireActivity().requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ), 100
                    )
                }

                // City lookups get the whole form, so the view model can write results back into
                // it.
                AddressAction.AUTOCOMPLETE -> viewModel.loadCities(address)
                // District lookup force-unwraps cityId, so it throws if no city id has been set in
                // the form yet.
                AddressAction.DISTRICT -> viewModel.loadDistricts(address, address.cityId.value!!)
            }
        }.show(parentFragmentManager, "Dialog")
    }

    private fun observeAddresses() {
        // A fresh ArrayList is passed on each emission, so the adapter always receives a new list
        // instance.
        viewModel.addresses.observe(viewLifecycleOwner,
            Observer { addresses -> addressAdapter.submitList(ArrayList(addresses)) })
    }

    override val variableId get() = bindingVariableId
    override fun createViewModel(): LocationAddressViewModel {
        // The presenter is scoped to the activity so other booking steps share it, while viewModel
        // below is scoped to this fragment.
        mainViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        )[AssayBookingPresenter::class.java]
        viewModel = ViewModelProvider(this, viewModelFactory)[LocationAddressViewModel::class.java]
        viewModel.attachView(this)
        return viewModel
    }

    override fun onDestroy() {
        // A lookup still waiting for its first fix ends with the screen.
        locationManager.removeUpdates(this)
        super.onDestroy()
    }

    override fun onLocationChanged(location: Location) {
        // The form is disabled as soon as a fix arrives, before geocoding runs.
        addressFormState?.isEnabled?.value = false
        // Use geocoder to get address from location
        Geocoder(requireActivity(), Locale.getDefault()).apply {
            // At most one result is requested; a null or empty result leaves the form unchanged,
            // and locality or thoroughfare may themselves be null.
            // With no network the geocoder service throws IOException, which leaves the form as
            // no result does.
            try {
                // getFromLocation blocks the thread delivering the fix until the geocoder answers.
                getFromLocation(location.latitude, location.longitude, 1)
            } catch (e: IOException) {
                null
            }?.let { addresses ->
                if (!addresses.isEmpty()) {
                    // Only the first result is used; city takes locality and street takes
                    // thoroughfare, and the house, flat and other fields stay as they were.
                    val address: android.location.Address = addresses[0]
                    addressFormState?.apply {
                        city.value = address.locality
                        street.value = address.thoroughfare
                    }
                }
            }
        }
        // This runs after every fix, whether or not geocoding gave a result, so each LOCATION
        // action yields at most one form update.
        locationManager.removeUpdates(this)
    }


    /**
     * Provider and status changes are ignored; only actual fixes affect the form.
     */
    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }
}
