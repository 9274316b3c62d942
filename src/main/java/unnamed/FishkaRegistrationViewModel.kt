/*
 * Keeps the registration form as LiveData fields and runs its network steps through the
 * repository. observeForm must be called first. It subscribes every field to validateForm and
 * normalises the phone once ten digits are typed. It also reads the saved session: if there is
 * one, the form is prefilled from it; if not, the model records that a card is needed and loads
 * relations. submitRegistration sends the profile and then reads bonuses to pick the next screen
 * or auth. confirmSms checks the SMS code and, when there was no session, creates and saves a med
 * card before moving on.
 */
package unnamed

import android.content.res.Resources
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.pelsaza.apimodule.pojo.ConfirmSmsFishka
import com.pelsaza.apimodule.pojo.FishkaFullRegistration
import com.pelsaza.apimodule.pojo.FishkaProfile
import com.pelsaza.apimodule.pojo.MedCardData
import valvatec.dobrodoc.utils.CustomHintHelper
import java.util.Locale

class FishkaRegistrationViewModel(dataManager: ConsultationRepository) :
    BaseViewModel<FishkaRegistrationView>(dataManager) {

    // Set when there is no saved session: a med card is created after the SMS code is confirmed
    private var needsAddCard = false
    val loading = MutableLiveData(false)
    private val logTag = "FishkaRegistrationActivityViewModel"

    /**
     * Recomputed by validateForm whenever any observed form field changes.
     */
    val formValid = MutableLiveData(false)
    var name = MutableLiveData("")
    var lastName = MutableLiveData("")
    var patronymicName = MutableLiveData("")
    var phone = MutableLiveData("")
    var dob = MutableLiveData("")
    var sex = MutableLiveData("")
    val consentGiven = MutableLiveData(false)
    /**
     * Emits the saved session; observeForm uses it to choose between prefilling the form and
     * creating a new card later.
     */
    private val profile: LiveData<MedCard?> = dataManager.observeCurrentSession()
    /**
     * Stays -1 until loadRelations stores the first relation's id; addCard sends this value as the
     * relation.
     */
    val kinshipId = MutableLiveData(-1)
    val kinship = MutableLiveData("")

    override fun onStart() {
    }

    override fun onBackPressed2() {
        view.onBackPressed()
    }


    /**
     * Every form field must be non-null here, or the !! calls throw. On success the returned id
     * and icon are combined with the form data into a session, which is saved before the next
     * screen opens.
     */
    private fun addCard(resources: Resources) {
        // Converted once so the request and the saved session carry the same server-format date.
        val serverDob = dob.value!!.toServerDobPattern()
        dataManager.addCard(
            MedCardData(
                MedCardData.MedCard(
                    firsName = name.value!!,
                    lastName = lastName.value!!,
                    patronymicName = patronymicName.value!!,
                    phone = phone.value!!,
                    policy = null,
                    relation = kinshipId.value!!,
                    email = "",
                    addressId = null,
                    gender = sex.value!!.toGender(resources),
                    birthDate = serverDob
                )
            )
        ).flatExt(view, { res ->
            if (res.isSuccess()) {
                // The response must carry data with an id; a null anywhere on this chain throws
                // inside the callback.
                val id = res.body()!!.data!!.id!!.toLong()
                val relation = AttachmentEntity(kinshipId.value!!, kinship.value!!)
                // A missing icon gives an empty avatar link.
                val avatarLink = res.body()!!.data?.icon ?: ""
                dataManager.saveSession(
                    MedCard(
                        id,
                        name.value!!,
                        patronymicName.value!!,
                        lastName.value!!,
                        phone.value!!,
                        "",
                        serverDob,
                        sex.value!!.toGender(resources),
                        relation,
                        -1,
                        "",
                        avatarLink,
                        ""
                    )
                )
                view.openNextScreen()
            } else {
                view.showError(res)
            }
        })
    }

    private fun loadBonuses() {
        dataManager.getBonuses().flatExt(view, {
            if (it.isSuccessful) {
                it.body()?.bonus?.fishka
            }
        })
    }

    /**
     * Takes the first mapped relation as the default kinship and stores the whole list through the
     * repository. The list must hold at least one item for item[0].
     */
    private fun loadRelations() {
        dataManager.getRelations().flatExt(view, { response ->
            if (response.isSuccess()) {
                val item = RelationMapper.toKinships(response.body()!!.data!!.items)
                kinshipId.value = item[0].id
                kinship.value = item[0].name
                dataManager.insertRelations(item)
            }
        })
    }

    /**
     * Must run before confirmSms, because needsAddCard is set only in the session observer here.
     */
    fun observeForm(lifecycleOwner: LifecycleOwner, resources: Resources) {
        AppointmentsLoader.observe(name, lifecycleOwner) { validateForm() }
        AppointmentsLoader.observe(lastName, lifecycleOwner) { validateForm() }
        AppointmentsLoader.observe(patronymicName, lifecycleOwner) { validateForm() }
        AppointmentsLoader.observe(phone, lifecycleOwner) {
            // Spaces are stripped before counting. For example, "050 123 45 67" has ten digits, so
            // isPhoneValid runs. Only its side effect on phone matters; its return value is
            // ignored.
            if (it?.replace(" ", "")?.length == 10) {
                isPhoneValid()
            }
            validateForm()
        }
        AppointmentsLoader.observe(dob, lifecycleOwner) { validateForm() }
        AppointmentsLoader.observe(sex, lifecycleOwner) { validateForm() }
        AppointmentsLoader.observe(consentGiven, lifecycleOwner) { validateForm() }
        profile.observe(lifecycleOwner) {
            // No saved session: the card is created later, after the SMS code is confirmed.
            if (it == null) {
                needsAddCard = true
                loadRelations()
            } else {
                name.value = it.name
                lastName.value = it.lastName
                patronymicName.value = it.patronymicName
                phone.value = it.phone
                dob.value = it.birthDate
                // The stored gender is mapped back to the text form that the sex field holds.
                sex.value = it.sex.asGender(resources)
            }
        }
    }

    /**
     * Sends the raw form date, unlike addCard, which converts it first. After a successful call,
     * authNeeded in the bonuses response selects openAuth; otherwise openNextScreen runs. A body
     * without fishka data is shown as an error.
     */
    fun submitRegistration(){
        val dto = FishkaProfile(
            firstName = name.value!!,
            lastName = lastName.value!!,
            patronymic = patronymicName.value!!,
            birthDate = dob.value!!
        )
        dataManager.fishkaRegistration(FishkaFullRegistration(dto)).flatExt(view, {
            if (it.isSuccessful) {
                dataManager.getBonuses().flatExt(view, {bonusesResponse ->
                    bonusesResponse.body()?.bonus?.fishka?.let {response ->
                        if (!response.authNeeded) {
                            view.openNextScreen()
                        } else {
                            view.openAuth()
                        }
                    } ?: kotlin.run {
                        view.showError(bonusesResponse)
                    }
                })
            } else {
                view.showError(it)
            }
        })
    }

    private fun validateForm() {
        // Consent counts as given when it is true or null; only an explicit false makes the form
        // invalid.
        val dataIsValid = name.value.isNullOrEmpty().not() &&
                lastName.value.isNullOrEmpty().not() &&
                patronymicName.value.isNullOrEmpty().not() &&
                phone.value.isNullOrEmpty().not() &&
                dob.value.isNullOrEmpty().not() &&
                sex.value.isNullOrEmpty().not() &&
                consentGiven.value != false
        formValid.value = dataIsValid
        Logger.d(logTag, "Observed data: $dataIsValid")
    }

    /**
     * Parses with UA as the default region, so numbers without a country code are accepted. Any
     * parse exception yields false.
     */
    private fun isPhoneValid(): Boolean {
        return try {
            val phoneUtils = PhoneNumberUtil.getInstance()
            val numberProto =
                phoneUtils.parse(this.phone.value, Locale("", "UA").country)
            val valid = phoneUtils.isValidNumber(numberProto)
            if (valid) {
                // If valid, "050 123 45 67" becomes "+" + 380 + 501234567 = "+380501234567". That
                // is 13 characters, so the phone observer does not normalise it again.
                phone.value = "+" + numberProto.countryCode + numberProto.nationalNumber
            }
            valid
        } catch (e: Exception) {
            false
        }
    }

    fun showHints(list: ArrayList<CustomHintHelper>) {
        view.showHints(list)
    }

    /**
     * loadBonuses runs on every response, before success is checked. With a saved session, success
     * goes straight to the next screen; otherwise addCard runs first.
     */
    fun confirmSms(code: String, resources: Resources) {
        dataManager.confirmFishkaSms(ConfirmSmsFishka(
            code
        )).flatExt(view, { response ->
            loadBonuses()
            if (response.isSuccessful) {
                if (needsAddCard) {
                    addCard(resources)
                } else {
                    view.openNextScreen()
                }
            } else {
                view.showError(response)
            }
        })
    }

    override fun onStop() {
    }

    override fun onCleared() {
    }
}
