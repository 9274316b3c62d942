/*
 * Holds the state of a consultation booking in LiveData fields: booking type, speciality, profile,
 * doctor, periods, clinic and home address. It uses that state to fetch free times, a random
 * doctor and a price, and to submit the booking, reporting results to the view. Each request goes
 * through ApiCallExecutor, and its callback writes the result back into these fields. bookingType
 * picks the repository endpoint and the request shape in every operation. Callers must set
 * speciality, bookingType and selectedProfile first, and the doctor, clinicData or district as the
 * type needs, because most branches read them with `!!`. Several observe methods each overwrite
 * submitEnabled, so the latest emission from any of them decides its value.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pelsaza.apimodule.pojo.Amount
import com.pelsaza.apimodule.pojo.Appointment
import com.pelsaza.apimodule.pojo.AppointmentBase
import com.pelsaza.apimodule.pojo.Bonuses
import com.pelsaza.apimodule.pojo.BonusesRequest
import com.pelsaza.apimodule.pojo.ClinicBooking
import com.pelsaza.apimodule.pojo.ClinicData
import com.pelsaza.apimodule.pojo.ConsultationBooking
import com.pelsaza.apimodule.pojo.ConsultationPeriods
import com.pelsaza.apimodule.pojo.ConsultationPrice
import com.pelsaza.apimodule.pojo.LatLng
import valvatec.dobrodoc.data.Speciality
import retrofit2.Call

class BookingViewModel(dataManager: ConsultationRepository) : BaseViewModel<BookingView>(dataManager){
    /**
     * Set from the response of a successful submitBooking. cancelConsultation does nothing while
     * it is null.
     */
    private var consultationId: Int? = null
    var ready: Boolean = false
    /**
     * Sent as the fishka amount in BonusesRequest. Only the non-AT_HOME pricing call with a
     * selected period carries that request.
     */
    private var bonusAmount: Float = 0F
    /**
     * Guard for loadConsultationTimes, so that a second call made while one request is in flight
     * returns at once. Each callback branch, and the no-request branch, sets it back to false.
     */
    private var isLoading: Boolean = false

    /**
     * Its id is the hospital id for HOSPITAL times, the random doctor lookup and the appointment.
     */
    val clinicData = MutableLiveData<ClinicData?>(null)
    val clinicBooking = MutableLiveData<ClinicBooking?>(null)
    /**
     * Holds the price string as the server returns it. It becomes "0.0" for HOSPITAL and "0" when
     * a successful body has no price.
     */
    val priceText = MutableLiveData("0")

    val canContinue = MutableLiveData(true)

    val speciality = MutableLiveData<Speciality?>()

    /**
     * True from the start of loadRandomDoctor until its response arrives. observeDoctor enables
     * submitting only once it is false again.
     */
    val randomDoctorLoading = MutableLiveData<Boolean>(false)


    val discountAmount = MutableLiveData("0")
    val promoVisible = MutableLiveData(false)

    fun setPromoVisible(show: Boolean) {
        promoVisible.value = show
    }


    val bookingEnabled = MutableLiveData<Boolean>(false)

    /**
     * Both branches send the same call. The type-specific differences live in buildAppointment. On
     * success the new id is stored, the booking goes to onBookingReceived, and the payment URL and
     * id reach view().showBookingError. A missing id is passed as -1. NOT_SET and any other value
     * send nothing.
     */
    fun submitBooking(promoCode: String?) = when (bookingType.value) {

        BookingType.ONLINE,
        BookingType.AT_HOME -> {
            // Throws if speciality is unset, and buildAppointment throws if the profile or period
            // is unset.
            val call = repository().bookConsultation(speciality.value!!.id, buildAppointment(promoCode))
            ApiCallExecutor.execute(ApiCall(call, view())) {
                if (ResponseUtils.isSuccess(it)) {
                    consultationId = it.body()?.data?.id
                    onBookingReceived(it.body()?.data)

                    view().showBookingError(it.body()?.data?.payment?.paymentUrl,consultationId?:-1)
                } else {
                    view().showResponseError(it)
                }
            }
        }
        // For HOSPITAL, buildAppointment also needs clinicData.
        BookingType.HOSPITAL -> {
            val call = repository().bookConsultation(speciality.value!!.id, buildAppointment(promoCode))
            ApiCallExecutor.execute(ApiCall(call, view())) {
                if (ResponseUtils.isSuccess(it)) {
                    consultationId = it.body()?.data?.id
                    onBookingReceived(it.body()?.data)
                    view().showBookingError(it.body()?.data?.payment?.paymentUrl,consultationId?:-1)
                } else {
                    view().showResponseError(it)
                }
            }
        }
        else -> {

        }
    }

    /**
     * Sends one of several price requests, chosen by bookingType, selectedPeriod, doctor and the
     * home district. A successful response is shown through priceText. When a request cannot be
     * built, or it fails, the previous price stays shown.
     */
    fun calculatePrice() {
        Logger.d("PRICE", "${speciality.value?.id}, ${bookingType.value}, ${selectedProfile.value?.userId?.toInt()}, ${doctor.value?.id}, ${selectedPeriod.value}")

        // HOSPITAL never requests a price from the server.
        if (bookingType.value == BookingType.HOSPITAL) {
            priceText.value = "0.0"
            return
        }

        // Any exception thrown while building the call, such as a `!!` on a missing speciality,
        // booking type or selectedProfile, is caught here, and priceText keeps its previous value.
        try{
            // Built on every pass but used only in the ONLINE-style branch that has a selected
            // period.
            val request = BonusesRequest(bonuses = Bonuses(fishka = Amount(bonusAmount)))

            // Which price call is used depends on what is chosen: a selected period prices that
            // start time, a doctor alone prices that doctor, and otherwise only speciality and
            // selectedProfile are sent. AT_HOME variants also need a district.
            val call: Call<ConsultationPrice> = if (selectedPeriod.value != null) {
                if (bookingType.value == BookingType.AT_HOME) {
                    // An AT_HOME price needs a district. With none, or with -1, the method returns
                    // before any request, and priceText keeps its old value.
                    if (atHomeBookingAddress.districtId.value == null) return
                    if (atHomeBookingAddress.districtId.value == -1) return
                    repository().calculatePriceAtHome(
                        speciality.value!!.id,
                        bookingType.value!!.number,
                        selectedProfile.value!!.userId.toInt(),
                        doctor.value!!.id,
                        selectedPeriod.value!!.start,
                        atHomeBookingAddress.districtId.value ?: -1
                    )
                } else
                    repository().calculatePrice(
                        speciality.value!!.id,
                        bookingType.value!!.number,
                        selectedProfile.value!!.userId.toInt(),
                        doctor.value!!.id, selectedPeriod.value!!.start, request
                    )
            } else if (doctor.value != null) {
                // With no period but a doctor, the doctor's price is requested without a start
                // time.
                if (bookingType.value == BookingType.AT_HOME) {
                    if (atHomeBookingAddress.districtId.value == null) return
                    if (atHomeBookingAddress.districtId.value == -1) return
                    repository().calculatePriceAtHome(
                        speciality.value!!.id, bookingType.value!!.number,
                        selectedProfile.value!!.userId.toInt(), doctor.value!!.id,
                        atHomeBookingAddress.districtId.value ?: -1
                    )
                } else {
                    repository().calculatePrice(
                        speciality.value!!.id, bookingType.value!!.number,
                        selectedProfile.value!!.userId.toInt(), doctor.value!!.id
                    )
                }
            } else {
                // With neither period nor doctor, only speciality, type number and profile are
                // sent, plus the district for AT_HOME.
                if (bookingType.value == BookingType.AT_HOME) {
                    if (atHomeBookingAddress.districtId.value == null) return
                    if (atHomeBookingAddress.districtId.value == -1) return
                    repository().calculatePrice(
                        speciality.value!!.id,
                        bookingType.value!!.number,
                        selectedProfile.value!!.userId.toInt(),
                        atHomeBookingAddress.districtId.value ?: -1
                    )
                } else {
                    repository().calculatePrice(
                        speciality.value!!.id, bookingType.value!!.number,
                        selectedProfile.value!!.userId.toInt(),
                    )

                }
            }

            // Only a successful response changes priceText. With an error response the displayed
            // price does not change.
            ApiCallExecutor.execute(ApiCall(call, view())) {
                if (ResponseUtils.isSuccess(it)) {

                    priceText.value = it.body()?.price ?: "0"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing here. submitBooking calls it with the booking body after each successful
     * booking.
     */
    fun onBookingReceived(consultation: ConsultationBooking?) = Unit


    /**
     * Address form state. Its districtId gates AT_HOME pricing and is sent for AT_HOME times.
     * loadRandomDoctor converts it into homeAddress.
     */
    var atHomeBookingAddress: BottomAddressDialog.AddressData = BottomAddressDialog.AddressData()

    val submitEnabled = MutableLiveData(false)

    /**
     * True only when city id, city, district, district id, house and street are all present. Empty
     * strings count as missing. It overwrites whatever the observe methods last wrote.
     */
    fun updateSubmitEnabled() {
        submitEnabled.value = atHomeBookingAddress.cityId.value != null && !atHomeBookingAddress.city.value.isNullOrEmpty() && !atHomeBookingAddress.district.value.isNullOrEmpty() && atHomeBookingAddress.districtId.value != null
                && !atHomeBookingAddress.house.value.isNullOrEmpty() && !atHomeBookingAddress.street.value.isNullOrEmpty()

    }

    /**
     * Its userId, converted to Int, goes into every price, appointment and booking call.
     */
    val selectedProfile = MutableLiveData<MedCard?>()
    /**
     * Creates an empty cart and turns its data into the MedCard that becomes selectedProfile.
     */
    fun loadEmptyCart() {
        val call = repository().createEmptyCart()
        ApiCallExecutor.execute(ApiCall(call, view())) {
            // The session is saved before selectedProfile is set, so observers of selectedProfile run after the save
            // call.
            if (it.isSuccessful) {
                // A null body or null data leaves the session and selectedProfile unchanged.
                it.body()?.data?.let { consultationFees ->
                    val consultationOrder = MedCardMapper.toMedCard(consultationFees)
                    repository().saveSession(consultationOrder)
                    selectedProfile.value = consultationOrder
                }
            }
        }
    }

    /**
     * Removes the consultation booked last and ignores the response. consultationId is not
     * cleared, so a second call sends the same id again.
     */
    fun cancelConsultation() {
        consultationId?.let { id ->
            val call = repository().removeConsultation(id)
            ApiCallExecutor.execute(ApiCall(call, view())) { }
        }
    }


    /**
     * HOSPITAL sends no start time; instead it sends the clinic id and the selected period's id as
     * the slot. The other types send the period start, and AT_HOME also attaches homeAddress.
     * selectedProfile and selectedPeriod must be set, and for HOSPITAL clinicData as well, or the `!!`
     * throws.
     */
    fun buildAppointment(promoCode: String?) = AppointmentBase(
        when (bookingType.value) {

            // ONLINE sends the selected period's start and the chat, phone or video code from
            // consultationKind.
            BookingType.ONLINE -> {
                Appointment(
                    selectedPeriod.value!!.start,
                    doctor.value?.id ?: 8,
                    consultationTypeValue,
                    selectedProfile.value!!.userId.toInt(),
                    0,
                    promocode = promoCode,
                    hospital = null,
                    integrationSeance = null
                )
            }

            BookingType.AT_HOME -> {
                Appointment(
                    selectedPeriod.value!!.start,
                    doctor.value?.id ?: 8,
                    consultationTypeValue,
                    selectedProfile.value!!.userId.toInt(),
                    0,
                    promocode = promoCode,
                    hospital = null,
                    integrationSeance = null,
                    address = homeAddress.value?.toApiAddress()
                )
            }

            BookingType.HOSPITAL -> {
                Appointment(
                    null,
                    doctor.value?.id ?: 8,
                    consultationTypeValue,
                    selectedProfile.value!!.userId.toInt(),
                    0,
                    promocode = promoCode,
                    hospital = clinicData.value!!.id,
                    integrationSeance = selectedPeriod.value!!.id
                )
            }

            else -> {
                // NOT_SET builds the same shape as ONLINE.
                Appointment(
                    selectedPeriod.value!!.start,
                    doctor.value?.id ?: 8,
                    consultationTypeValue,
                    selectedProfile.value!!.userId.toInt(),
                    0,
                    promocode = promoCode,
                    hospital = null,
                    integrationSeance = null
                )
            }
        },
        null
    )

    /**
     * Requests free periods for the current booking type. On a non-empty list it selects the first
     * period, stores it as defaultPeriod as well and replaces periods. An empty list or a null
     * body shows "no data", and an error response goes to showResponseError.
     */
    fun loadConsultationTimes() {
        if (isLoading) return
        isLoading = true

        when (bookingType.value) {

            BookingType.ONLINE -> ApiCallExecutor.execute(
                ApiCall(repository().getConsultationTime(doctor.value!!.id, speciality.value!!.id, bookingType.value!!.number), view()))
            {
                if (ResponseUtils.isSuccess(it)) {
                    if (it.body() != null) {
                        // A body whose periods are null is not treated as empty. It skips to
                        // hideLoading and changes nothing.
                        if (it.body()?.data?.periods != null && it.body()?.data?.periods!!.isEmpty()) {
                            view().showMessage("no data")
                        } else {
                            if (it.body()?.data?.periods != null && it.body()?.data?.periods!!.isNotEmpty()) {
                                // Only the ONLINE response needs toPeriods. The other types store
                                // their periods as received.
                                val periods = it.body()?.data?.periods!!.toPeriods()

                                defaultPeriod.value = periods[0]
                                // setValue notifies active observers at once, so observers of
                                // selectedPeriod here still see the previous contents of periods.
                                selectedPeriod.value = periods[0]

                                this.periods.clear()
                                this.periods.addAll(periods)
                            }
                            view().hideLoading()
                        }
                    } else {
                        view().showMessage("no data")
                    }
                } else {
                    view().showResponseError(it)
                }
                isLoading = false
            }


            // Unlike calculatePrice, an unset district is not skipped here and is sent as -1.
            BookingType.AT_HOME -> ApiCallExecutor.execute(
                ApiCall(repository().getConsultationTimeAtHome(
                    speciality.value!!.id,
                    atHomeBookingAddress.districtId.value ?: -1
                ), view()))
            {
                if (ResponseUtils.isSuccess(it)) {
                    // Periods are applied before the message checks below, so a non-empty list is
                    // stored even on the "no data" path.
                    it.body()?.data?.periods?.let { periods ->
                        if (periods.isNotEmpty()) {
                            defaultPeriod.value = periods[0]
                            selectedPeriod.value = periods[0]
                            this.periods.clear()
                            this.periods.addAll(periods)
                        }
                    }
                    if (it.body() != null) {
                        if (it.body()?.data?.periods != null && it.body()?.data?.periods!!.isEmpty()) {
                            view().showMessage("no data")
                        } else {
                            view().hideLoading()
                        }
                    } else {
                        view().showMessage("no data")
                    }
                } else {
                    view().showResponseError(it)
                }
                isLoading = false
            }

            // Needs doctor and clinicData set, or the `!!` throws before any request.
            BookingType.HOSPITAL ->
                ApiCallExecutor.execute(ApiCall(repository().getConsultationTimeHospital(
                    doctorId = doctor.value!!.id,
                    specialityId = speciality.value!!.id,
                    hospitalId = clinicData.value!!.id
                ), view())) {
                    // Called for every response, including failures, and called again on the
                    // non-empty path.
                    view().hideLoading()


                    if (ResponseUtils.isSuccess(it)) {
                        it.body()?.data?.periods?.let { periods ->
                            if (periods.isNotEmpty()) {
                                defaultPeriod.value = periods[0]
                                selectedPeriod.value = periods[0]
                                this.periods.clear()
                                this.periods.addAll(periods)
                            }

                        }
                        if (it.body() != null) {
                            if (it.body()?.data?.periods != null && it.body()?.data?.periods!!.isEmpty()) {
                                view().showMessage("no data")
                            } else {
                                view().hideLoading()
                            }
                        } else {
                            view().showMessage("no data")
                        }


                    } else {
                        view().showResponseError(it)
                    }
                    isLoading = false
                }

            else -> isLoading = false
        }
    }


    /**
     * Asks the server for a doctor and periods matching the type. A response is accepted only when
     * it has a doctor id and a non-empty periods list. The method then sets doctor and periods,
     * selects the first period and calls setLoadingVisible(true). Otherwise it calls
     * setLoadingVisible(false), or showResponseError for an AT_HOME error response.
     */
    fun loadRandomDoctor() {
        randomDoctorLoading.value = true

        when (bookingType.value) {

            BookingType.ONLINE -> ApiCallExecutor.execute(
                ApiCall(repository().getRandomDoctorData(speciality.value!!.id, (bookingType.value!!.number)), view()))
            {
                randomDoctorLoading.value = false


                if (ResponseUtils.isSuccess(it)) {

                    if (it.body()?.data?.doctor?.id != null && it.body()?.data?.periods != null && it.body()!!.data!!.periods!!.isNotEmpty()) {

                        // Sets a doctor built from the response first, so one is available before
                        // the stored record arrives.
                        doctor.value = it.body()?.data?.toRandomDoctorTable()

                        // Waits for one emission of the stored record for that id and puts it in
                        // place of the response doctor when found. The periods are applied only
                        // after this emission.
                        AppointmentsLoader.observeOnce(repository().observePatient(it.body()!!.data!!.doctor!!.id!!)) { doc ->
                            if (doc != null) {
                                doctor.value = doc
                            }
                            it.body()?.data?.periods?.let { periods ->
                                if (periods.isNotEmpty()) {
                                    val periodsList = periods.toPeriods()
                                    defaultPeriod.value = periodsList[0]
                                    this.periods.clear()
                                    this.periods.addAll(periodsList)
                                    // Here periods is filled before selectedPeriod is set, so
                                    // observers of selectedPeriod see the new list.
                                    selectedPeriod.value = periodsList[0]
                                }
                            }
                            view().setLoadingVisible(true)
                        }
                    } else {
                        view().setLoadingVisible(false)
                    }
                } else {
                    view().setLoadingVisible(false)
                }
            }

            BookingType.AT_HOME -> {
                // Copies the form address into homeAddress before the request, so buildAppointment
                // can attach it. If toAddress gives null, the old homeAddress stays.
                atHomeBookingAddress.toAddress()?.let { homeAddress.value = it }

                ApiCallExecutor.execute(
                    ApiCall(repository().getRandomDoctorAtHome(speciality.value!!.id, atHomeBookingAddress.districtId.value!!), view()))
                {

                    randomDoctorLoading.value = false
                    if (ResponseUtils.isSuccess(it)) {

                        if (it.body()?.data?.doctor?.id != null && it.body()?.data?.periods != null && it.body()!!.data!!.periods!!.isNotEmpty()) {
                            // fullName joins last name, first name and patronymic with single
                            // spaces. For example "A", "B" and "C" give "A B C".
                            doctor.value =
                                DoctorEntity(
                                    id = it.body()?.data!!.doctor!!.id.toInt(),
                                    fullName = it.body()?.data!!.doctor!!.doctor.lastName + " " + it.body()?.data!!.doctor!!.doctor.firstName + " " + it.body()?.data!!.doctor!!.doctor.patronymic,
                                    doctorSpeciality = it.body()?.data!!.doctor!!.educationSpecialty ?: "",
                                    icon = it.body()?.data?.doctor!!.doctor.icon,
                                    experience = it.body()?.data!!.doctor!!.experience,
                                    educationType = it.body()?.data!!.doctor!!.educationType,
                                    description = it.body()?.data!!.doctor!!.description,
                                    specialtyId = try {
                                        // An empty specialty list throws on get(0). The catch
                                        // turns that into a null specialtyId.
                                        it.body()?.data!!.doctor!!.doctor.specialty?.get(0)?.id
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        null
                                    }
                                )
                            // The loading flag is shown before the periods below are stored.
                            view().setLoadingVisible(true)
                            it.body()?.data?.let { data ->
                                if (data.periods != null && data.periods!!.isNotEmpty()) {
                                    defaultPeriod.value = data.periods!![0]
                                    this.periods.clear()
                                    this.periods.addAll(data.periods!!)
                                    selectedPeriod.value = data.periods!![0]
                                }
                            }
                        } else {
                            view().setLoadingVisible(false)
                        }
                    } else {
                        view().showResponseError(it)
                    }
                }


            }

            // Same shape as AT_HOME, but keyed by clinicData's id. An error response only hides
            // loading.
            BookingType.HOSPITAL -> ApiCallExecutor.execute(
                ApiCall(repository().getRandomDoctorHospital(
                    speciality.value!!.id,
                    clinicData.value!!.id
                ), view()))
            {
                randomDoctorLoading.value = false


                if (ResponseUtils.isSuccess(it)) {

                    if (it.body()?.data?.doctor?.id != null && it.body()?.data?.periods != null && it.body()!!.data!!.periods!!.isNotEmpty()) {
                        doctor.value =
                            DoctorEntity(
                                id = it.body()?.data!!.doctor!!.id.toInt(),
                                fullName = it.body()?.data!!.doctor!!.doctor.lastName + " " + it.body()?.data!!.doctor!!.doctor.firstName + " " + it.body()?.data!!.doctor!!.doctor.patronymic,
                                doctorSpeciality = it.body()?.data!!.doctor!!.educationSpecialty ?: "",
                                icon = it.body()?.data?.doctor!!.doctor.icon,
                                experience = it.body()?.data!!.doctor!!.experience,
                                educationType = it.body()?.data!!.doctor!!.educationType,
                                description = it.body()?.data!!.doctor!!.description,
                                specialtyId = try {
                                    it.body()?.data!!.doctor!!.doctor.specialty?.get(0)?.id
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            )
                        view().setLoadingVisible(true)
                        it.body()?.data?.let { data ->
                            if (data.periods != null && data.periods!!.isNotEmpty()) {
                                defaultPeriod.value = data.periods!![0]
                                this.periods.clear()
                                this.periods.addAll(data.periods!!)
                                selectedPeriod.value = data.periods!![0]
                            }
                        }
                    } else {
                        view().setLoadingVisible(false)
                    }
                } else {
                    view().setLoadingVisible(false)
                }
            }

            else -> {
                repository().getRandomDoctorData(speciality.value!!.id, bookingType.value!!.number)
                randomDoctorLoading.value = false
            }
        }
    }


    val selectedLocation: LocationInfo? = null
    /**
     * Starts as NOT_SET, which keeps observeSubmitEnabled false and makes submitBooking do
     * nothing.
     */
    val bookingType = MutableLiveData<BookingType>(BookingType.NOT_SET)
    /**
     * Read only for ONLINE: 0 gives chat, 1 gives phone, and any other value, including the
     * initial 2, gives video.
     */
    val consultationKind = MutableLiveData(2)
    val selectedDistrictId = MutableLiveData<Int?>(null)
    val doctor = MutableLiveData<DoctorEntity?>(null)
    /**
     * Read by calculatePrice and buildAppointment. Every load sets it to the first period.
     */
    val selectedPeriod = MutableLiveData<ConsultationPeriods?>()
    /**
     * Receives the first period of each successful load.
     */
    val defaultPeriod = MutableLiveData<ConsultationPeriods?>()

    /**
     * A plain list, so replacing its contents notifies no observer.
     */
    val periods = arrayListOf<ConsultationPeriods>()


    val homeAddress = MutableLiveData<AddressEntity?>(null)


    /**
     * Example: ONLINE with consultationKind 1 gives PHONE. HOSPITAL and NOT_SET both give
     * HOSPITAL.
     */
    val consultationType: ChatType
        get() = when (bookingType.value) {
            BookingType.ONLINE -> when (consultationKind.value) {
                0 -> ChatType.CHAT
                1 -> ChatType.PHONE
                else -> ChatType.VIDEO
            }

            BookingType.AT_HOME -> ChatType.HOME
            else -> ChatType.HOSPITAL
        }

    /**
     * The same mapping as consultationType but as code strings. It is sent in every Appointment,
     * so the two must stay in step.
     */
    val consultationTypeValue: String
        get() = when (bookingType.value) {
            BookingType.ONLINE -> when (consultationKind.value) {
                0 -> ChatType.CHAT.code
                1 -> ChatType.PHONE.code
                else -> ChatType.VIDEO.code
            }

            BookingType.AT_HOME -> ChatType.HOME.code
            else -> ChatType.HOSPITAL.code
        }


    fun goToNextStep() = view().next()


    /**
     * Used only to subscribe to the combined LiveData in observeSubmitEnabled. The work happens in
     * the combine lambda, so the value is discarded.
     */
    object NoOpObserver : Observer<Unit> {
        override fun onChanged(value: Unit) = Unit
    }

    override fun onStart() = Unit
    override fun onResume() = Unit
    override fun onPause() = Unit
    override fun onStop() = Unit
    override fun onCleared() = Unit


    /**
     * Enables submitting once a profile exists and a type other than NOT_SET is chosen. The other
     * observe methods write the same field, so whichever emits last wins.
     */
    fun observeSubmitEnabled(lifecycleOwner: LifecycleOwner) {
        AppointmentsLoader.combineLatest(selectedProfile, bookingType) { selectedProfile, bookingType ->
            submitEnabled.value = selectedProfile != null && bookingType != null && bookingType != BookingType.NOT_SET
        }.observe(lifecycleOwner, NoOpObserver)
    }

    /**
     * A doctor counts only once randomDoctorLoading is false. loadRandomDoctor clears that flag
     * before setting doctor, so its doctor enables submitting.
     */
    fun observeDoctor(lifecycleOwner: LifecycleOwner) {
        doctor.observe(lifecycleOwner) {
            submitEnabled.value = it != null && randomDoctorLoading.value == false
        }
    }

    fun observeDistrict(lifecycleOwner: LifecycleOwner) {
        selectedDistrictId.observe(lifecycleOwner) {
            submitEnabled.value = it != null
        }

    }

    fun observeClinicBooking(lifecycleOwner: LifecycleOwner) {
        clinicBooking.observe(lifecycleOwner) {
            submitEnabled.value = it != null
        }
    }

    fun observeClinicData(lifecycleOwner: LifecycleOwner) {
        clinicData.observe(lifecycleOwner) {
            submitEnabled.value = it != null
        }
    }

    fun observeHomeAddress(lifecycleOwner: LifecycleOwner) {
        homeAddress.observe(lifecycleOwner) {
            submitEnabled.value = it != null
        }
    }

    /**
     * number is the type value sent to the price, time and random-doctor endpoints.
     */
    enum class BookingType(val number: Int) {
        ONLINE(0), AT_HOME(1), HOSPITAL(2), NOT_SET(-1)
    }

    /**
     * Computed once at construction, so later subscription changes are not reflected. A null
     * subscription result gives false.
     */
    val hasSubscription = dataManager.getSubscriptions()?.list?.isNotEmpty() == true

    val paymentState = dataManager.observeCurrentSession()


    val location = MutableLiveData<LatLng?>()
}
