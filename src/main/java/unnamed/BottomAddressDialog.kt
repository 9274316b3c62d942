/*
 * Shows a bottom-anchored address form whose fields live in one AddressData of LiveData values,
 * bound to the layout and handed to the addressIntent callback together with an AddressAction.
 * Typing in the city or district field is debounced by one second before AUTOCOMPLETE or DISTRICT
 * is sent, and the lists appear once cities or districts hold a non-empty value. Choosing a city
 * stores it and asks for districts at once. onCreateView must create the binding and prefill the
 * data before onViewCreated wires listeners and lists, and Add sends ADD and then dismisses.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.apimodule.pojo.City
import valvatec.dobrodoc.R
import valvatec.dobrodoc.databinding.BottomAddressDialogBinding

/**
 * initialAddress only prefills the form; addressIntent always gets this dialog's own addressData,
 * so a receiver reads the user's entries from it and can write results such as cities or districts
 * back into it.
 */
class BottomAddressDialog(
    val initialAddress: AddressEntity?,
    private val owner: LifecycleOwner?,
    val addressIntent: (AddressData, AddressAction) -> Unit,
) : BaseDialogFragment() {
    /** For the system's re-creation after rotation or process death, which then closes the dialog. */
    constructor() : this(null, null, { _, _ -> })

    private val logTag by lazy { this::class.java.simpleName }
    lateinit var binding: BottomAddressDialogBinding

    /**
     * The one instance shared by the binding, the observers, the adapters' click handlers and
     * every addressIntent call.
     */
    val addressData = AddressData()

    /**
     * Each runnable sends addressData as it is when the delay ends, not as it was when the
     * runnable was posted.
     */
    val cityHandler = Handler(Looper.getMainLooper())
    val cityRunnable = Runnable { addressIntent.invoke(addressData, AddressAction.AUTOCOMPLETE) }
    val districtHandler = Handler(Looper.getMainLooper())
    val districtRunnable = Runnable { addressIntent.invoke(addressData, AddressAction.DISTRICT) }


    val cityWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {}
        override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        // Debounce: each change cancels the pending request and posts a new one 1000 ms later. For
        // example, three characters typed 300 ms apart give a single AUTOCOMPLETE about 1000 ms
        // after the last one. Empty text hides the list and sends nothing.
        override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
            cityHandler.removeCallbacks(cityRunnable)

            if (charSequence.isNullOrEmpty()) {
                binding.rvCities.hide()
            } else {
                cityHandler.postDelayed(cityRunnable, 1000)
            }
        }
    }

    val districtWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {}
        override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        // Same debounce as the city field, but it sends DISTRICT and hides the district list.
        override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
            districtHandler.removeCallbacks(districtRunnable)

            if (charSequence.isNullOrEmpty()) {
                binding.rvDistrict.hide()
            } else {
                districtHandler.postDelayed(districtRunnable, 1000)
            }
        }
    }

    enum class AddressAction { ADD, LOCATION, AUTOCOMPLETE, DISTRICT }

    /**
     * Id -1 is the "other" entry that setupLists appends to the city list. Choosing it hides both
     * lists and the district field, and it stores nothing. A real city sets city and cityId, shows
     * the district field and sends DISTRICT right away. It also detaches cityWatcher, so no
     * further city autocomplete runs until the field gains focus again.
     */
    val cityAdapter = CityAdapter {
        if (it.id == -1) {
            binding.rvDistrict.hide()
            binding.rvCities.hide()
            binding.etDistrict.hide()
        } else {
            addressData.city.value = it.title
            addressData.cityId.value = it.id
            binding.rvCities.hide()
            binding.etDistrict.show()
            binding.etCity.removeTextChangedListener(cityWatcher)
            addressIntent.invoke(addressData, AddressAction.DISTRICT)
        }
    }
    /**
     * Stores the chosen district and detaches districtWatcher, so later district edits send no
     * requests until the field regains focus.
     */
    val districtAdapter = CityAdapter {
        addressData.district.value = it.title
        addressData.districtId.value = it.id
        binding.rvDistrict.hide()
        binding.etDistrict.removeTextChangedListener(districtWatcher)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TextDialog)
    }

    /**
     * Cancels any pending delayed request, so addressIntent is not called after the view is gone.
     */
    override fun onDestroyView() {
        cityHandler.removeCallbacks(cityRunnable)
        districtHandler.removeCallbacks(districtRunnable)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The window is sized here, in onStart, where the dialog window exists and is being shown.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first request uses whatever fillAddressData already put into addressData, because
        // onCreateView runs before this method.
        addressIntent.invoke(addressData, AddressAction.AUTOCOMPLETE)

        // attributes is read, changed and assigned back, so the window applies the new gravity,
        // dim flag and animation style.
        val window = dialog?.window?.attributes
        window?.apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            windowAnimations = R.style.TextDialog
        }
        dialog?.window?.attributes = window
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnLocation.setOnClickListener { addressIntent.invoke(addressData, AddressAction.LOCATION) }
        binding.btnAdd.setOnClickListener {
            addressIntent.invoke(addressData, AddressAction.ADD)
            dismiss()
        }

        // The watcher is attached only while the field has focus. Values written to city in code
        // while it is unfocused, as in fillAddressData, send no autocomplete.
        binding.etCity.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.etCity.addTextChangedListener(cityWatcher)
            } else {
                binding.etCity.removeTextChangedListener(cityWatcher)
            }
        }

        binding.etDistrict.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.etDistrict.addTextChangedListener(districtWatcher)
            } else {
                binding.etDistrict.removeTextChangedListener(districtWatcher)
            }
        }

        // Tapping the district field reopens the list from the last districts value, and does
        // nothing while that value is null or empty.
        binding.etDistrict.setThrottledClickListener {
            if (!addressData.districts.value.isNullOrEmpty()) {
                binding.rvDistrict.show()
                districtAdapter.setItems(addressData.districts.value!!)
            }
        }

        setupLists()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // binding.lifecycleOwner is the view's lifecycle, so bound LiveData stops updating the
        // views once the view is destroyed.
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_address_dialog, null, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.address = addressData
        // Observers are registered before the prefill, and the form's validity is recomputed once
        // they become active.
        observeAddress(addressData)
        fillAddressData()
        return binding.root
    }

    /**
     * Ignores every value. Its role is only to keep the combined LiveData observed, so that the
     * combine lambda runs.
     */
    object EmptyObserver : Observer<Unit> {
        override fun onChanged(p0: Unit) {}
    }

    private fun observeAddress(address: AddressData) {
        // Validity is recomputed when city, street or house changes, though only street and house
        // decide it.
        address.city.combine(address.street) { p1, p2 ->
            address.isEnabled.value = isFormValid(address)
        }.observe(viewLifecycleOwner, EmptyObserver)
        address.house.observe(viewLifecycleOwner, Observer {
            address.isEnabled.value = isFormValid(address)
        })
    }

    private fun fillAddressData() {
        // Fields with no counterpart here, such as district, entrance and cityId, keep their
        // AddressData defaults.
        initialAddress?.run {
            addressData.id.value = id
            addressData.city.value = city
            addressData.street.value = street
            addressData.house.value = house
            addressData.flat.value = flat
            addressData.floor.value = floor
            addressData.howToGet.value = howToGet
        }
    }

    private fun setupLists() {
        binding.rvCities.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = cityAdapter
            enableBounce()
            applyVerticalSpacing(dpToPx(20))
        }
        // Any emission hides the city spinner. A non-empty list gets a "other" entry with id -1
        // appended to the emitted list itself, and that entry is what cityAdapter treats as the
        // opt-out choice.
        addressData.cities.observe(viewLifecycleOwner, Observer {
            addressData.cityProgress.value = false
            if (!it.isNullOrEmpty()) {
                binding.rvCities.show()
                it.add(City(-1, getString(R.string.other)))
                cityAdapter.setItems(it)
            }
        })

        binding.rvDistrict.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = districtAdapter
            enableBounce()
            applyVerticalSpacing(dpToPx(20))
        }
        // Like cities, but no extra entry is added. An empty or null list only hides the spinner.
        addressData.districts.observe(viewLifecycleOwner, Observer {
            addressData.districtProgress.value = false
            if (!it.isNullOrEmpty()) {
                binding.rvDistrict.show()
                districtAdapter.setItems(it)
            }
        })
    }

    /**
     * City is not required. For example, street "Main" with house "" gives false, and house "5"
     * then gives true.
     */
    private fun isFormValid(address: AddressData): Boolean {
        return !address.street.value.isNullOrEmpty()
                && !address.house.value.isNullOrEmpty()
    }

    /**
     * Every field is LiveData for data binding and observation. districtId starts at -1, while
     * cityId and provinceId start with no value until something sets them.
     */
    data class AddressData(
        val id: MutableLiveData<Int> = MutableLiveData(-1),
        val city: MutableLiveData<String> = MutableLiveData(""),
        val street: MutableLiveData<String> = MutableLiveData(""),
        val district: MutableLiveData<String> = MutableLiveData(""),
        val house: MutableLiveData<String> = MutableLiveData(""),
        val flat: MutableLiveData<String> = MutableLiveData(""),
        val entrance: MutableLiveData<String> = MutableLiveData(""),
        val floor: MutableLiveData<String> = MutableLiveData(""),
        val howToGet: MutableLiveData<String> = MutableLiveData(""),
        val isEnabled: MutableLiveData<Boolean> = MutableLiveData(false),
        val progress: MutableLiveData<Boolean> = MutableLiveData(false),

        val cityProgress: MutableLiveData<Boolean> = MutableLiveData(false),
        val cities: MutableLiveData<ArrayList<City>> = MutableLiveData(),

        val districtProgress: MutableLiveData<Boolean> = MutableLiveData(false),
        val districts: MutableLiveData<ArrayList<City>> = MutableLiveData(),
        val cityId: MutableLiveData<Int> = MutableLiveData(),
        val districtId: MutableLiveData<Int> = MutableLiveData(-1),
        val provinceId: MutableLiveData<Int?> = MutableLiveData(),
    )
}
