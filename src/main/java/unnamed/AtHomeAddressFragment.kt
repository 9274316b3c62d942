/*
 * Runs the at-home booking address step. The user can type a city and pick it and a district from
 * lists, pick or edit a saved address through bottom dialogs, or fill city and street from a
 * device location fix. All of these write into viewModel.data, a set of LiveData fields. Each
 * change copies that object into the activity-scoped BookingViewModel's atHomeBookingAddress and
 * then calls updateSubmitEnabled. Every method reads viewModel and mainViewModel, which
 * createViewModel assigns, so it must run before onCreate.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.apimodule.pojo.City
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R
import java.io.IOException
import java.util.Locale
import retrofit2.Call
import unnamed.BottomAddressDialog.AddressAction
import unnamed.BottomAddressDialog.AddressData

/**
 * Also acts as the view that AddressViewModel3 talks back to, through the SettingsView methods
 * below, and as the listener for location fixes.
 */
class AtHomeAddressFragment : BaseFragment<AddressFragmentBinding, AddressViewModel3>(), SettingsView,
    LocationListener {
    private val TAG by lazy { javaClass.simpleName }

    // data binding variable id
    private val bindingVariableId: Int = 32
    override val variableId: Int get() {
        return bindingVariableId
    }

    override val layoutId: Int get() {
        return R.layout.at_home_booking_address_fragment
    }

    private lateinit var viewModel: AddressViewModel3

    @SuppressLint("UseRequireInsteadOfGet")
    override fun createViewModel(): AddressViewModel3 {
        // Uses activity!!, which throws if the fragment is not attached when the view models are
        // created.
        val mainActivity = activity!!
        // Scoped to the activity, so this state is shared beyond this fragment. AddressViewModel3
        // below is scoped to the fragment.
        mainViewModel = mainActivity.run {
            ViewModelProvider(this, viewModelFactory).get(
                BookingViewModel::class.java
            )
        }
        // setView hands this fragment to the view model, so results can come back through
        // showMessage, setRefreshing, showError and onCallFailure.
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(AddressViewModel3::class.java).apply {
                setView(this@AtHomeAddressFragment)
            }
        return viewModel
    }

    private lateinit var mainViewModel: BookingViewModel
    /**
     * Lazy, so requireContext is not called until the first location request or onDestroy, when
     * the fragment is attached.
     */
    private val locationManager: LocationManager by lazy {
        requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The city spinner turns on here and turns off when the cities observer fires or a call
        // fails through clearLoadingFlags.
        viewModel.loadCities()
        viewModel.data.cityProgress.value = true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1002 is the request code showMessage uses. On a grant, showMessage runs again with the
        // stored data and now reaches the branch that starts updates. A denial does nothing.
        if (requestCode == 1002 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showMessage(viewModel.data)
        }
    }

    /**
     * Stores data first so a permission round trip can replay it. If either location permission is
     * missing, both are requested. Otherwise both providers get a zero-interval, zero-distance
     * subscription, so every fix reaches onLocationChanged until updates are removed.
     */
    override fun showMessage(data: AddressData) {
        viewModel.data = data
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                1002
            )
        } else {
            viewModel.data.progress.value = true
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    0L,
                    0f,
                    this
                )
            }
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    0L,
                    0f,
                    this
                )
            }
        }
    }

    /**
     * Turns off all three spinners at once. Only onCallFailure calls it here, since a failed call
     * cannot tell which lookup was pending.
     */
    fun clearLoadingFlags() {
        viewModel.data.cityProgress.value = false
        viewModel.data.progress.value = false
        viewModel.data.districtProgress.value = false
    }

    /**
     * Runs when typing in the city field pauses. It resolves whatever city text viewModel.data
     * holds at that moment.
     */
    private val cityRunnable = Runnable {
        viewModel.resolveCity(viewModel.data)
    }

    // Does nothing when run; only used to debounce district input
    private val districtRunnable = Runnable { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.setTitle(getString(R.string.book_doctor_at_home))
        binding.tvSteps.text = getString(R.string.at_home_steps_counter, 2)

        // Each watcher is attached only while its field has focus, so text that changes while the
        // field is unfocused starts no lookup.
        binding.etCity.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.etCity.addTextChangedListener(cityWatcher)
            } else {
                binding.etCity.removeTextChangedListener(cityWatcher)
            }
        }
        binding.etDistrict.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.etDistrict.addTextChangedListener(districtWatcher)
            } else {
                binding.etDistrict.removeTextChangedListener(districtWatcher)
            }
        }

        setupRecyclerViews()

        // Both suggestion lists are hidden before any dialog opens. The saved addresses are read
        // once: with none, the empty form opens; otherwise a menu offers select (id 0), add (1)
        // and change (2).
        binding.btnSelectAddress.setOnClickListener {
            binding.rvCities.gone()
            binding.rvDistrict.gone()
            viewModel.savedAddresses.observeOnce { items ->
                if (items.isNullOrEmpty()) {
                    showAddressForm(null)
                } else {
                    val options = arrayListOf(
                        InnerCardItem(
                            0,
                            it.context.getString(R.string.select_address),
                            MutableLiveData()
                        ),
                        InnerCardItem(
                            1,
                            it.context.getString(R.string.add_address),
                            MutableLiveData()
                        ),
                        InnerCardItem(
                            2,
                            it.context.getString(R.string.change_address),
                            MutableLiveData()
                        )
                    )

                    BottomTextDialog(
                        it.context.getString(R.string.address),
                        options
                    ) { item ->
                        when (item.id) {
                            // Id 1 opens an empty form. Id 2 opens the form filled with the
                            // current address, which is empty if none is set yet.
                            1 -> showAddressForm(null)
                            2 -> showAddressForm(viewModel.addresses.value)
                            else -> AddressSelectDialog(items) { addressTable ->
                                binding.etCity.removeTextChangedListener(cityWatcher)
                                // Resets every field to a blank AddressData before copying in the
                                // chosen address.
                                viewModel.copyData(BottomAddressDialog.AddressData())
                                val data: BottomAddressDialog.AddressData =
                                    addressTable.toAddressData()
                                viewModel.copyData(data)
                                // With no stored district the city is resolved again. Otherwise
                                // setRefreshing(true) empties district, so the stored district
                                // must be written back after that call, as the next line does.
                                if (addressTable.district.isBlank()) {
                                    viewModel.resolveCity(data)
                                } else {
                                    setRefreshing(true)
                                    viewModel.data.district.value = data.district.value
                                }
                                // Publishing here also fires the addresses observer below. Its
                                // copyData is skipped when the ids match, so the fields just set
                                // stay as they are.
                                viewModel.addresses.value = data.toAddress()
                                mainViewModel.atHomeBookingAddress = viewModel.data
                                mainViewModel.updateSubmitEnabled()
                            }.show(parentFragmentManager, "Address")
                        }
                    }.show(parentFragmentManager, "SelectAddress")

                }
            }
        }

        // The six free-text fields each republish the address; city and district are covered by
        // the adapters and the addresses observer.
        observeAddressFields()
        // The address that saveAddress publishes (one the form added) or that was chosen is the step's address: the
        // form's one fills the fields, and either gives its city's id (the entity's districtId, the province).
        viewModel.addresses.observe(viewLifecycleOwner) { address ->
            if (address == null) return@observe
            // Only an address with another id overwrites the fields. For example, after picking
            // address 5, data.id is 5 and the observer leaves the fields alone.
            if (address.id != viewModel.data.id.value) viewModel.copyData(address.toAddressData())
            // A null districtId leaves cityId unchanged.
            address.districtId?.let { viewModel.data.cityId.value = it }
            mainViewModel.atHomeBookingAddress = viewModel.data
            mainViewModel.updateSubmitEnabled()
        }
    }

    /**
     * Debounce: each keystroke cancels the pending lookup and posts a new one 1000 ms later. For
     * three letters typed 300 ms apart, the first two runnables are removed and only the third
     * runs, 1000 ms after the last key.
     */
    private val cityHandler = Handler(Looper.getMainLooper())
    private val cityWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            cityHandler.removeCallbacks(cityRunnable)
            binding.rvCities.gone()
            // Empty text cancels the pending lookup and hides the list without starting another.
            if (!s.isNullOrEmpty()) {
                cityHandler.postDelayed(cityRunnable, 1000)
            }
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    private val districtHandler = Handler(Looper.getMainLooper())
    private val districtWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            districtHandler.removeCallbacks(districtRunnable)
            if (!s.isNullOrEmpty()) {
                districtHandler.postDelayed(districtRunnable, 1000)
            } else {
                // Clearing the district field hides its suggestions. Non-empty text only reposts
                // the empty runnable.
                binding.rvDistrict.gone()
            }
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    /**
     * Id -1 is the extra entry the cities observer appends. Picking it marks the specialty
     * unavailable through setRefreshing(false). A real city is stored with its id and its
     * districts are loaded. Its watcher is removed first, so the city text written back starts no
     * new lookup.
     */
    private val cityAdapter = CityAdapter {
        if (it.id == -1) {
            setRefreshing(false)
        } else {
            setRefreshing(true)
            viewModel.data.city.value = it.title
            viewModel.data.cityId.value = it.id
            binding.etCity.removeTextChangedListener(cityWatcher)
            viewModel.loadDistricts(it.id)
        }
        binding.rvCities.gone()
    }

    /**
     * A picked district completes the address. The watcher is removed so the written title starts
     * nothing, and submit is recomputed.
     */
    private val districtAdapter: CityAdapter = CityAdapter {
        viewModel.data.district.value = it.title
        viewModel.data.districtId.value = it.id
        binding.rvDistrict.gone()
        binding.etDistrict.removeTextChangedListener(districtWatcher)
        mainViewModel.updateSubmitEnabled()
    }

    private fun setupRecyclerViews() {

        binding.rvCities.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = cityAdapter
            runLayoutAnimation()
            applyVerticalSpacing(dpToPx(4))
            enableBounce()
        }
        viewModel.data.cities.observe(viewLifecycleOwner) {
            // While submit is enabled, new city results are ignored, so the list does not open
            // over an address already complete.
            if (mainViewModel.submitEnabled.value == true) return@observe
            mainViewModel.updateSubmitEnabled()
            viewModel.data.cityProgress.value = false
            if (!it.isNullOrEmpty()) {
                binding.rvCities.visible()
                // Appends the entry with id -1 to the emitted list itself, after a check that it
                // is not empty, so an empty result shows no list and no extra entry.
                it.add(City(-1, getString(R.string.other)))
                cityAdapter.set(it)
            }
        }

        binding.rvDistrict.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = districtAdapter
            runLayoutAnimation()
            applyVerticalSpacing(dpToPx(4))
            enableBounce()
        }
        // Unlike cities, district results are always shown, whatever the submit state.
        viewModel.data.districts.observe(viewLifecycleOwner) {
            mainViewModel.updateSubmitEnabled()
            viewModel.data.districtProgress.value = false
            if (!it.isNullOrEmpty()) {
                binding.rvDistrict.visible()
                districtAdapter.set(it)
            }
        }
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    override fun setRefreshing(enable: Boolean) {
        if (enable) {
            viewModel.data.district.value = ""
            binding.etDistrict.setThrottledClickListener {
                // Tapping shows the list only if districts were already loaded; nothing is fetched
                // here.
                if (!viewModel.data.districts.value.isNullOrEmpty()) {
                    binding.rvDistrict.visible()
                    districtAdapter.set(viewModel.data.districts.value!!)
                }
            }
            binding.etDistrict.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
            binding.etDistrict.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black_text
                )
            )
            mainViewModel.bookingEnabled.value = false
        } else {
            viewModel.data.district.value =
                getString(R.string.specialty_unavailabe_in_your_city)
            binding.etDistrict.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.red
                )
            )
            binding.etDistrict.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_arrow_right
                ),
                null
            )
            binding.etDistrict.compoundDrawableTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.red)
            )
            mainViewModel.bookingEnabled.value = true
            binding.etDistrict.setOnClickListener { onBackPressed() }
        }
    }

    private fun observeAddressFields() {
        // Each of the six fields republishes the whole data object and recomputes submit on any
        // change.
        viewModel.data.apply {
            street.observe(viewLifecycleOwner) {
                mainViewModel.atHomeBookingAddress = viewModel.data
                mainViewModel.updateSubmitEnabled()
            }
            flat.observe(viewLifecycleOwner) {
                mainViewModel.atHomeBookingAddress = viewModel.data
                mainViewModel.updateSubmitEnabled()
            }
            floor.observe(viewLifecycleOwner) {
                mainViewModel.atHomeBookingAddress = viewModel.data
                mainViewModel.updateSubmitEnabled()
            }
            entrance.observe(viewLifecycleOwner) {
                mainViewModel.atHomeBookingAddress = viewModel.data
                mainViewModel.updateSubmitEnabled()
            }
            howToGet.observe(viewLifecycleOwner) {
                mainViewModel.atHomeBookingAddress = viewModel.data
                mainViewModel.updateSubmitEnabled()
            }
            house.observe(viewLifecycleOwner) {
                mainViewModel.atHomeBookingAddress = viewModel.data
                mainViewModel.updateSubmitEnabled()
            }
        }
    }


    override fun onDestroy() {
        // A lookup still waiting for its first fix ends with the screen.
        locationManager.removeUpdates(this)
        super.onDestroy()
    }

    /**
     * Geocoding blocks, so it runs on a new thread. That is why values are set with postValue. The
     * spinner is cleared as soon as a fix arrives, even if no address is found.
     */
    override fun onLocationChanged(location: Location) {
        Thread {
            viewModel.data.progress.postValue(false)
            // requireContext throws if the fragment has been detached by the time the thread runs.
            val geocoder = Geocoder(requireContext(), Locale.getDefault())
            // With no network the geocoder service throws IOException; that fix is dropped like one
            // without an address.
            val addresses = try {
                geocoder.getFromLocation(location.latitude, location.longitude, 1)
            } catch (e: IOException) {
                null
            }
            // no address for this location: keep listening for updates
            val address = addresses?.firstOrNull() ?: return@Thread
            viewModel.data.apply {
                // Only city and street are filled; either may be null if the geocoder has no
                // locality or thoroughfare. House, district and the rest keep their values.
                city.postValue(address.locality)
                street.postValue(address.thoroughfare)
            }
            // Updates stop only after a fix that yields an address. Fixes that arrive first start
            // their own threads.
            locationManager.removeUpdates(this)
        }.start()
    }


    /**
     * A null entity opens an empty form; an entity opens it for editing. The callback receives the
     * dialog's own AddressData, so its lookups fill the dialog, not viewModel.data.
     */
    private fun showAddressForm(addressTable: AddressEntity?) {
        BottomAddressDialog(
            addressTable,
            viewLifecycleOwner
        ) { addressData: AddressData, action: AddressAction ->
            when (action) {
                AddressAction.ADD -> {
                    // ADD requires city, street, house and district to be set: the !! calls throw
                    // on null. An id of -1 is sent as null.
                    viewModel.resolveCity(addressData)
                    val entity = com.pelsaza.apimodule.pojo.Address(
                        if (addressData.id.value == -1) null else addressData.id.value,
                        addressData.city.value!!,
                        addressData.districtId.value,
                        addressData.street.value!!,
                        addressData.house.value!!,
                        addressData.flat.value,
                        addressData.entrance.value,
                        addressData.floor.value,
                        addressData.howToGet.value,
                        addressData.cityId.value,
                        addressData.district.value!!
                    )
                    // The saved address reaches the screen through the addresses observer.
                    viewModel.saveAddress(entity)
                }
                AddressAction.DISTRICT -> {
                    // Districts are loaded for the city the dialog has chosen; cityId must already
                    // be set or !! throws.
                    viewModel.loadDistrictsInto(
                        addressData,
                        addressData.cityId.value!!
                    )
                }
                AddressAction.AUTOCOMPLETE -> viewModel.loadCitiesInto(addressData)
                // Actions without a case are ignored.
                AddressAction.LOCATION -> viewModel.showAddress(addressData)
                else -> {}
            }
        }.show(parentFragmentManager, "Tag")
    }

    override fun showError() {
        // Any error the view model reports leaves this step.
        requireActivity().onBackPressed()
    }

    override fun <T : Any?> onCallFailure(call: Call<T>?, t: Throwable?) {
        super.onCallFailure(call, t)
        // Runs after the base handling, so no spinner keeps turning after a failed request.
        clearLoadingFlags()
    }
}
