/*
 * View model of one medical card's personal-details form. Each field is a MutableLiveData that
 * initFields binds to a hint helper, fills from the stored card and its address, and then watches.
 * On every change the watchers recompute whether the form differs from the stored card and whether
 * the required fields are filled. Saving validates the phone and email, creates or updates the
 * card on the server, and writes the result to the local `user` table, uploading a chosen avatar
 * first when there is one. setPatientId must come before initFields and loadAppointmentHistory,
 * since both read patientId when called.
 */
package unnamed

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.pelsaza.apimodule.pojo.Address
import com.pelsaza.apimodule.pojo.AddressRequest
import com.pelsaza.apimodule.pojo.MedCardData
import com.pelsaza.database.AttendedPatient
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.AssayInfoData
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.utils.AddressHelper
import valvatec.dobrodoc.utils.ButtonHelper
import valvatec.dobrodoc.utils.CustomHintHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.BottomAddressDialog.AddressData
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class PersonalDetailsViewModel(dataManager: ConsultationRepository) :
    BaseViewModel<AccountView>(dataManager) {
    /**
     * The card being edited. 0 or below means a new card, which onSaveClicked creates instead of
     * updating; after a create it takes the server's id.
     */
    private var patientId : Long = 0

    /**
     * Whether any field differs from savedCard. The field observers recompute it, and a save or
     * avatar upload clears it.
     */
    private var hasChanges = false

    /**
     * The stored card last seen by initFields' listener. While it is null every comparison in
     * fieldsDiffer is against null, so a new form counts as changed.
     */
    private var savedCard: MedCard? = null
    /**
     * The stored address's text, which fieldsDiffer compares with the address field.
     */
    private var savedAddressText: String = ""

    /**
     * Kinship options from the local table; loadRelations refreshes them from the server.
     */
    private val kinships: LiveData<List<AttachmentEntity>>

    /**
     * A photo file picked for the card; when set, a save uploads it after the card call.
     */
    private var avatar = MutableLiveData<File>()
    private var name = MutableLiveData("")
    private var lastName = MutableLiveData("")
    private var patronymicName = MutableLiveData("")
    private var phone = MutableLiveData("")
    private var email = MutableLiveData("")
    private var dob = MutableLiveData("")
    /**
     * Holds the shown label of the sex, not its code; toGender turns it into the code for
     * comparing and sending.
     */
    private var sex = MutableLiveData("")

    private var kinship = MutableLiveData("")
    /**
     * -1 means no kinship chosen, which keeps canSave false.
     */
    private val kinshipId = MutableLiveData(-1)

    private val canSave = MutableLiveData(false)
    private val dirtyFlag = MutableLiveData(false)
    /**
     * Filled from the stored card; onSaveClicked does not send it.
     */
    private val documentNumber = MutableLiveData("")
    private var address = MutableLiveData("")
    private var policyNumber = MutableLiveData("")
    /**
     * The address whose id a save sends as addressId; set from the stored card's address or by
     * saveAddress.
     */
    private val selectedAddressField = MutableLiveData<AddressEntity>()

    /**
     * The saved addresses observed from the local table.
     */
    private val insurances: LiveData<List<AddressEntity>>

    init {
        kinships = dataManager.observeRelations()
        insurances = dataManager.observeAddresses()
    }

    /**
     * Empty until initFields fills it.
     */
    private var hintHelpers = hashMapOf<MyInfoField, CustomHintHelper>()
    /**
     * The address-dialog data; held only for getSelectedAddress.
     */
    private var selectedAddress: AddressData? = null
    private val assayHistory = MutableLiveData<ArrayList<AssayInfoData>>()

    fun onAddressSelected(addressData: AddressData) {
        getView().openAddress(addressData)
    }

    /**
     * Reloads the kinship options each time the screen starts.
     */
    override fun onStart() {
        loadRelations()
    }

    override fun onStop() {
    }

    override fun onCleared() {
    }

    override fun onBackPressed() {
        getView().onBackPressed()
    }

    fun getPatientId() = patientId

    fun getSelectedAddress(): AddressData? {
        return selectedAddress
    }

    /**
     * Also updates cardId, so the form shows the new id.
     */
    fun setPatientId(patientId: Long) {
        this.patientId = patientId
        cardId.value = patientId
    }

    /** The card's id as the card form shows it; -1 while the card is not created yet. */
    private val cardId = MutableLiveData(-1L)
    fun getCardId(): LiveData<Long> = cardId

    fun setSelectedAddress(addr: AddressData?) {
        selectedAddress = addr
    }

    fun setHasChanges(value: Boolean) {
        hasChanges = value
    }

    fun getHasChanges(): Boolean {
        return hasChanges
    }

    /**
     * An address without an id is created; one with an id is updated under that id. On success the
     * server's address is stored locally and becomes the card's address.
     */
    fun saveAddress(address: Address) {
        val call = if (address.id == null) {
            getDataManager().saveAddress(AddressRequest(address))
        } else {
            getDataManager().updateAddress(address.id!!, AddressRequest(address))
        }
        val apiCall = ApiCall(call, getView())
        ApiCallExecutor.execute(apiCall, {
            if (it.isOk()) {
                val toAddressTable = it.body()!!.data!!.toAddressTable()
                getDataManager().insertAddress(toAddressTable)
                // It is then the card's address, which Save attaches.
                selectedAddressField.value = toAddressTable
            }
        })
    }

    /**
     * Stores the doctor as a personal doctor who attends this card.
     */
    fun addDoctor(doctor: DoctorEntity) {
        getDataManager().insertDoctor(doctor, arrayListOf(AttendedPatient(patientId)))
    }

    /**
     * Reports, for the owner's lifetime, whether a current card is stored.
     */
    fun observeExistence(owner: LifecycleOwner, exist: (Boolean) -> Unit) {
        getDataManager().observeCurrentCard().observe(owner, Observer {
            exist(it != null)
        })
    }

    fun observePatientCards() = getDataManager().observePatientCards(patientId)

    /**
     * Asks the server for a payment for the consultation. On success it opens the payment URL,
     * which may be null.
     */
    fun payForAppointment(data: ChatPreviewData) {
        ApiCallExecutor.execute(ApiCall(getDataManager().appointmentPay(data.consultationId), getView()), {
            if (it.isOk()) {
                getView().openPayment(it.body()?.data?.payment?.paymentUrl, data)
            }
        })
    }

    /**
     * Replaces the stored personal doctor with the chosen one; does nothing when there is no
     * stored doctor.
     */
    fun changeDoctor(fromDoctorTable: DoctorEntity2?, toDoctor: DoctorEntity) {
        fromDoctorTable?.let { o ->
            getDataManager().replaceDoctor(o, toDoctor)
        }
    }

    /**
     * Compares every field with savedCard. The card's date is first turned into display form when
     * it is in server form, because the dob field holds display form, so the same loaded date does
     * not count as a change. The sex label is turned into its code, and a missing kinship compares
     * as "".
     */
    private fun fieldsDiffer(resources: Resources): Boolean =
        name.value != savedCard?.name
                || lastName.value != savedCard?.lastName
                || patronymicName.value != savedCard?.patronymicName
                || phone.value != savedCard?.phone
                || email.value != savedCard?.email
                || dob.value != savedCard?.dob?.let { if (DateUtils.isServerFormat(it)) DateUtils.toDisplayFormat(it) else it }
                || sex.value?.toGender(resources) != savedCard?.sex
                || kinship.value != savedCard?.let { it.kinship?.name ?: "" }
                || address.value != savedAddressText
                || try {
                    policyNumber.value != savedCard?.policyNumber
                } catch (exce: Exception) {
                    true
                }

    /**
     * Registers one observer per field for the owner's lifetime. Each observer recomputes
     * hasChanges from all fields and then canSave.
     */
    private fun observeFields(resources: Resources, owner: LifecycleOwner) {
        name.observeChanges(owner) {
            // Each observer sets hasChanges from all fields, so any field that still differs
            // keeps the flag set.
            setHasChanges(fieldsDiffer(resources))
            updateCanSave()
        }
        lastName.observeChanges(owner) {
            setHasChanges(fieldsDiffer(resources))
            updateCanSave()
        }
        patronymicName.observeChanges(owner) {
            setHasChanges(fieldsDiffer(resources))
            updateCanSave()
        }
        phone.observeChanges(owner) {
            setHasChanges(fieldsDiffer(resources))
            // Validates only once the text without spaces has 10 characters. For example, "067 123
            // 45 67" is parsed for Ukraine and rewritten as "+380671234567". That new value
            // triggers this observer again, but with 13 characters, so validatePhone does not run
            // a second time.
            if (it?.replace(" ", "")?.length == 10) {
                validatePhone()
            }
            updateCanSave()
        }
        email.observeChanges(owner) {
            setHasChanges(fieldsDiffer(resources))
            updateCanSave()
        }
        dob.observeChanges(owner) {
            setHasChanges(fieldsDiffer(resources))
            updateCanSave()
        }
        sex.observeChanges(owner) {
            setHasChanges(fieldsDiffer(resources))
            updateCanSave()
        }
        kinship.observeChanges(owner) {
            setHasChanges(fieldsDiffer(resources))
            updateCanSave()
        }
        address.observeChanges(owner) {
            setHasChanges(fieldsDiffer(resources))

            updateCanSave()
        }
        policyNumber.observeChanges(owner) {
            setHasChanges(fieldsDiffer(resources))

            updateCanSave()
        }
    }

    /**
     * Builds one row per assay: its analysis titles joined by line breaks, with missing titles
     * skipped and a missing creation date as "". For example, titles A and B give "A\nB". The list
     * replaces assayHistory only on success.
     */
    fun loadAssayHistory() {
        val call = getDataManager().getAssayHistory()
        ApiCallExecutor.execute(ApiCall(call, getView()), {
            if (it.isOk()) {
                val list = ArrayList<AssayInfoData>()
                it.body()?.data?.items?.apply {
                    this.forEach {
                        val stringBuilder = StringBuilder()
                        it.analysis?.forEachIndexed { index, analysis ->
                            if (index == 0) analysis.title?.let { title -> stringBuilder.append(title) }
                            else {
                                analysis.title?.let { title -> stringBuilder.append("\n" + title) }
                            }
                        }
                        list.add(
                            AssayInfoData(
                                it.id,
                                stringBuilder.toString(),
                                it.createdAt ?: ""
                            )
                        )
                    }
                }
                assayHistory.value = list
            }
        })
    }

    fun getAssayHistory() = assayHistory

    /**
     * Maps each past appointment of this card to a preview, with 0, "" or false for missing
     * values. The list is written to the local appointment store rather than to a LiveData of this
     * class.
     */
    fun loadAppointmentHistory() {
        val call = getDataManager().getHistoryAppointment(patientId.toInt())

        ApiCallExecutor.execute(ApiCall(call, getView()), {
            if (it.isOk()) {
                val list = arrayListOf<ChatPreviewData>()
                it.body()?.data?.items?.apply {
                    this.forEach {
                        list.add(
                            ChatPreviewData(
                                it.id ?: 0,
                                it.doctor?.id ?: 0,
                                it.doctor?.fullName ?: "",
                                it.specialty?.title ?: "",
                                it.start ?: "",
                                it.method ?: 0,
                                it.doctor?.employee?.photoUrl ?: "",
                                it.status ?: "",
                                it.payment?.paymentUrl ?: "",
                                it.isNeedToPay ?: false,
                                it.patientCard.id,
                                it.hospital?.address,
                                it.hospital?.addressText,
                                it.specialty?.id
                            )
                        )
                    }
                }
                getDataManager().saveAppointments(list.toAppointmentTable())
            }
        })
    }

    //    KINSHIP
    fun getKinshipId() = kinshipId
    fun getHintHelpers() = hintHelpers

    fun showHints(list: ArrayList<CustomHintHelper>) {
        getView().showHints(list)
    }

    /** The card form's choice lists (sex and kinship) go to the same dialog. */
    fun showHintItems(list: ArrayList<CustomHintHelper>) = showHints(list)

    /** The card form's names for the saved addresses, the address text and an address's save. */
    val addressList: LiveData<List<AddressEntity>> get() = insurances
    /**
     * The same LiveData as the address field.
     */
    val hint: MutableLiveData<String> get() = address
    fun showAddress(addressData: AddressData) = onAddressSelected(addressData)

    fun showSuggestions(list: ArrayList<CustomHintHelper>) {
        getView().showSuggestions(list)
    }

    fun getDocumentNumber() = documentNumber
    fun getPolicyNumber() = policyNumber
    fun getAddress() = address
    fun getSelectedInsurance() = selectedAddressField
    fun getInsurances() = insurances
    fun getKinship() = kinship
    fun getKinships() = kinships
    fun getAvatar() = avatar
    fun getName() = name
    fun getLastName() = lastName
    fun getPatronymicName() = patronymicName
    fun getEmail() = email
    fun getPhone() = phone
    fun getSex() = sex
    fun getDob() = dob

    /**
     * Sends the avatar as the multipart part "photoFile", named by the current time in
     * milliseconds. On success it stores the card locally with the icon URL the server returns. If
     * the upload fails, this path stores no local card.
     */
    private fun uploadAvatarPhoto(userId: Int, resources: Resources) {
        if (avatar.value != null) {

            hasChanges = false
            val photo = MultipartBody.Part.createFormData(
                "photoFile",
                "${System.currentTimeMillis()}.jpg",
                avatar.value!!.asRequestBody("image/*".toMediaTypeOrNull())
            )
            val call = getDataManager().addPhoto(userId, photo)

            ApiCallExecutor.execute(ApiCall(call, getView()), {
                if (it.isOk()) {
                    val response = it.body()!!.data!!

                    getDataManager().saveMedCard(
                        MedCard(
                            patientId,
                            name.value!!,
                            patronymicName.value!!,
                            lastName.value!!,
                            phone.value!!,
                            email.value!!,
                            dob.value!!,
                            sex.value!!.toGender(resources),
                            AttachmentEntity(kinshipId.value!!, kinship.value!!),
                            selectedAddressField.value?.id ?: -1,
                            policyNumber.value ?: "",
                            response.icon ?: "",
                            ""
                        )
                    )

                }

            })

        }
    }

    /**
     * Parses the phone for Ukraine. A valid number without a leading "+" is rewritten as "+", the
     * country code and the national number. Any exception, such as unparseable text, counts as
     * invalid.
     */
    private fun validatePhone(): Boolean {

        return try {
            val phoneUtil = PhoneNumberUtil.getInstance()

            val phoneNumber = phoneUtil.parse(phone.value, Locale("", "UA").country)
            val isValid = phoneUtil.isValidNumber(phoneNumber)
            if (isValid) {
                if (!(phone.value ?: "").startsWith("+")) {
                    phone.value = "+${phoneNumber.countryCode}${phoneNumber.nationalNumber}"
                }
            }
            isValid
        } catch (exce: Exception) {
            false
        }


    }

    /**
     * The email is optional: a blank one passes, and any other must pass ViewUtils.isValidEmail.
     */
    private fun isEmailValid(): Boolean {
        return if (email.value.isNullOrBlank()) true
        else email.value?.let { ViewUtils.isValidEmail(it) } ?: false
    }

    fun onPrimaryAction() {
        getView().primaryAction()
    }

    fun onSecondaryAction() {
        getView().secondaryAction()
    }

    /**
     * Name, last name, patronymic, phone, date of birth, sex and a kinship id are required; email,
     * address and policy number are not.
     */
    private fun updateCanSave() {
        canSave.value =
            !name.value.isNullOrEmpty()
                    && (!lastName.value.isNullOrEmpty())
                    && (!patronymicName.value.isNullOrEmpty())
                    && (!phone.value.isNullOrEmpty())
                    && (!dob.value.isNullOrEmpty())
                    && (!sex.value.isNullOrEmpty())
                    && kinshipId.value != -1
    }

    fun onSaveClicked(v: View) {
        // The phone check comes first because it may rewrite the phone into international form,
        // which the request below then carries.
        if (!validatePhone()) {
            getView().showMessage(R.string.wrong_phone)
            return
        }
        if (!isEmailValid()) {
            getView().showMessage(R.string.wrong_email)
            return
        }

        hasChanges = false
        // Cleared in the callback whatever the outcome.
        loading.value = true
        // A new card (id -1 or none) is created; a stored one is updated.
        val card =
            MedCardData(
                MedCardData.MedCard(
                    DateUtils.toServerFormat(dob.value!!),
                    sex.value!!.toGender(v.context.resources),
                    name.value!!,
                    lastName.value!!,
                    patronymicName.value!!,
                    kinshipId.value!!,
                    phone = phone.value!!,
                    email = email.value!!,
                    policy = policyNumber.value,
                    addressId = selectedAddressField.value?.id
                )
            )
        // A positive id updates the stored card; any other id creates one.
        val call = if (patientId > 0) getDataManager().updateCard(patientId.toInt(), card) else getDataManager().addCard(card)

        ApiCallExecutor.execute(ApiCall(call, getView()), {
            loading.value = false
            if (it.isOk()) {
                val data = it.body()!!.data!!
                // A new card takes the server's id before the local save, so the local row is
                // keyed by that id.
                if (patientId <= 0) setPatientId(data.id!!.toLong())
                // With an avatar, the local save happens in the upload's callback with the new
                // icon. Without one, the card is stored now with the icon from this response and
                // an empty subscription.
                if (avatar.value != null) {
                    uploadAvatarPhoto((patientId).toInt(), v.context.resources)
                } else {
                    getDataManager().saveMedCard(
                        MedCard(
                            patientId,
                            name.value!!,
                            patronymicName.value!!,
                            lastName.value!!,
                            phone.value!!,
                            email.value!!,
                            dob.value!!,
                            sex.value!!.toGender(v.context.resources),
                            AttachmentEntity(kinshipId.value!!, kinship.value!!),
                            selectedAddressField.value?.id ?: -1,
                            policyNumber.value ?: "",
                            data.icon ?: "",
                            ""
                        )
                    )
                }

                // Closes the form on success, even while an avatar upload is still under way.
                onBackPressed()


            } else {
                getView().onErrorResponse(it)
            }
        })


    }

    fun openAssay(assayInfoData: AssayInfoData) {
        getView().openAssay(assayInfoData)
    }
    fun openDoctorDetails(doctorsTable: DoctorEntity2, position: Int) {
        getView().openDoctorDetails(doctorsTable, position)
    }

    /**
     * Builds the form's helpers: text rows for the names, phone, email, date of birth and policy,
     * choice rows for sex (ids 0, 1, 2) and kinship, an address row and the save button. It then
     * follows the stored card and registers the field observers, in that order.
     */
    fun initFields(
        resources: Resources,
        owner: LifecycleOwner,
        result: (HashMap<MyInfoField, CustomHintHelper>, ArrayList<DoctorEntity2>) -> Unit
    ) {
        hintHelpers = hashMapOf(
            Pair(
                MyInfoField.LAST_NAME,
                CustomHintHelper(
                    owner,
                    resources.getString(R.string.last_name)
                ).apply { lastName = text }),
            Pair(
                MyInfoField.NAME,
                CustomHintHelper(owner, resources.getString(R.string.name)).apply { name = text }),
            Pair(
                MyInfoField.SURNAME,
                CustomHintHelper(owner, resources.getString(R.string.patronymic)).apply {
                    patronymicName = text
                }),
            Pair(
                MyInfoField.PHONE,
                CustomHintHelper(
                    owner,
                    resources.getString(R.string.phone_number)
                ).apply { phone = text }),
            Pair(
                MyInfoField.EMAIL,
                CustomHintHelper(owner, resources.getString(R.string.e_mail)).apply {
                    email = text
                }),
            Pair(
                MyInfoField.DOB,
                CustomHintHelper(owner, resources.getString(R.string.dob)).apply { dob = text }),
            Pair(
                MyInfoField.SEX,
                CustomHintHelper(
                    owner,
                    resources.getString(R.string.sex),
                    arrayListOf(
                        CustomHintHelper(owner, 0, resources.getString(R.string.male)),
                        CustomHintHelper(owner, 1, resources.getString(R.string.female)),
                        CustomHintHelper(owner, 2, resources.getString(R.string.undefined)),
                    )
                ).apply {
                    sex = text
                }),
            Pair(
                MyInfoField.KINSHIP,
                CustomHintHelper(
                    owner,
                    resources.getString(R.string.kinship),
                    arrayListOf()
                ).apply {
                    kinship = text
                }),
            Pair(
                MyInfoField.ADDRESS,
                AddressHelper(
                    owner,
                    resources.getString(R.string.address)
                ).apply {
                    address = text
                }),
            Pair(
                MyInfoField.POLICY,
                CustomHintHelper(
                    owner,
                    resources.getString(R.string.policy)
                ).apply {
                    policyNumber = text
                }),
            Pair(
                MyInfoField.BUTTON,
                ButtonHelper(
                    owner
                ))
        )
        val suggestions = arrayListOf<DoctorEntity2>()


        // Runs for every value the stored card takes. Each run records the card, refills the
        // fields and rebuilds the doctor list before calling result.
        getDataManager().observeMedCard(patientId).listen { card: MedCard? ->


            savedCard = card


            if (card != null) {
                // Server-form dates are shown in display form, the form fieldsDiffer expects.
                val bd = if (DateUtils.isServerFormat(card.dob)) DateUtils.toDisplayFormat(card.dob) else
                    card.dob
                name.value = card.name
                lastName.value = card.lastName
                patronymicName.value = card.patronymicName
                sex.value = card.sex.asGender(resources)
                kinship.value = card.kinship?.name ?: ""
                // A card without a kinship leaves the id at -1, so the form cannot be saved until
                // a kinship is chosen.
                kinshipId.value = card.kinship?.id ?: -1
                phone.value = card.phone
                email.value = card.email
                documentNumber.value = card.documentNumber
                dob.value = bd
                policyNumber.value = card.policyNumber.toString()

                // Looks up the card's address by id; while it is missing, the address field keeps
                // its current text.
                getDataManager().observeAddress(card.addressId).listen { address: AddressEntity? ->
                    if (address == null) {
                        return@listen
                    }
                    selectedAddressField.value = address
                    // Saving the text first makes the address observer see the loaded value as
                    // unchanged.
                    savedAddressText = address.fullAddress
                    this.address.value = address.fullAddress
                }
            }


            // The stored personal doctors of this card (and those that attend no card), then the
            // "add doctor" card: DoctorListAdapter's null entry.
            suggestions.clear()
            // Keeps doctors who attend no card or who attend this one. For example, a doctor
            // attending cards 3 and 5 is kept for card 5 and dropped for card 4.
            getDataManager().getPersonalDoctors().filterTo(suggestions) { doctor ->
                doctor.attendedPatients.isNullOrEmpty() || doctor.attendedPatients.any { it.cardId == patientId }
            }
            @Suppress("UNCHECKED_CAST")
            (suggestions as ArrayList<DoctorEntity2?>).add(null)

            // Called on each card value with the same map and list objects, refreshed in place.
            result(hintHelpers, suggestions)
        }

        // Each call registers a new set of observers.
        observeFields(resources, owner)


    }

    fun getCanSave() = canSave

    /** The save button is enabled while the required fields are filled. */
    fun getButtonEnabled() = canSave

    /** True while the card's update is under way. */
    private val loading = MutableLiveData(false)
    fun getLoading() = loading

    fun onButtonClick(v: View) = onSaveClicked(v)

    /** The card form's names for the save state and action. */
    fun getCanSubmit() = canSave
    fun validateAndSave(v: View) = onSaveClicked(v)
    fun getDirtyFlag() = dirtyFlag
    /**
     * Fetches the relations, maps them to kinships and stores them locally.
     */
    fun loadRelations() {
        val call = getDataManager().getRelations()
        ApiCallExecutor.execute(ApiCall(call, getView()), {
            if (it.isOk()) {
                getDataManager().saveRelations(RelationMapper.toKinships(it.body()!!.data!!.items))
            }
        })
    }

    /**
     * The progress flag is on for the call and is cleared whatever the outcome. On success the
     * cities are replaced, and become null if the body lacks items.
     */
    fun loadCities(data: AddressData) {
        data.cityProgress.value = true

        ApiCallExecutor.execute(ApiCall(getDataManager().getCities(), getView()), {
            if (it.isOk()) {
                data.cities.value =
                    it.body()?.data?.items
            }
            data.cityProgress.value = false

        })

    }

    /**
     * Loads the districts of city [id]. On an HTTP success with data the districts are replaced;
     * the progress flag is cleared either way.
     */
    fun loadDistricts(data: AddressData, id: Int) {
        data.districtProgress.value = true
        ApiCallExecutor.execute(ApiCall(getDataManager().getDistricts(id), getView()), {
            if (it.isSuccessful) {
                it.body()?.data?.let { response -> data.districts.value = response.items }
            }
            data.districtProgress.value = false
        })

    }


}

/** The saved addresses that the card's address field offers, as its adapter reads them. */
val PersonalDetailsViewModel.insurances get() = getInsurances()
