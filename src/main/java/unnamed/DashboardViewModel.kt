/*
 * Drives the dashboard screen: on creation it starts a batch of independent network requests
 * through ApiCallExecutor, and each callback writes its valid result into the
 * ConsultationRepository rather than returning it. The screen reads that stored data back through
 * LiveData handles wired once in init, so the order in which the requests finish does not change
 * what the view ends up showing. It also registers the push token with the server by one of three
 * paths and pages through specialities one request at a time. A few user choices, such as the
 * first-launch and notification flags, go straight to the repository.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

import androidx.lifecycle.LiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.pelsaza.apimodule.pojo.AddressResponse
import com.pelsaza.apimodule.pojo.AppointmentHistoryBaseResponse
import com.pelsaza.apimodule.pojo.AppointmentHistoryResponse
import com.pelsaza.apimodule.pojo.BannerResponse
import com.pelsaza.apimodule.pojo.EntityResponse
import com.pelsaza.apimodule.pojo.FCMToken
import com.pelsaza.apimodule.pojo.MedCardResponse
import com.pelsaza.apimodule.pojo.OnBoardingResponse
import com.pelsaza.apimodule.pojo.SpecialityResponse
import com.pelsaza.apimodule.pojo.Subscriptions
import com.pelsaza.apimodule.pojo.SubscriptionsList
import com.pelsaza.apimodule.pojo.UserModel
import com.pelsaza.apimodule.pojo.VersionResponse
import valvatec.dobrodoc.pojo.ChatPreviewData
import retrofit2.Response

class DashboardViewModel(dataManager: ConsultationRepository) :
    BaseViewModel<DashboardView>(
        dataManager
    ) {
    private val isRegistered: Boolean
    private val loadingState: LiveData<Boolean?>
    private val onBoardingState: LiveData<Boolean?>
    private val currentUser: LiveData<MedCard?>
    private val specialityPage: MutableLiveData<Int>
    private val toastMessage: LiveData<String?>
    /**
     * The six loads are started one after another without waiting for each other, so their
     * callbacks may arrive in any order and each one touches only its own part of the repository.
     */
    override fun onCreate() {
        getDataManager().setDebugMode(false)
        loadProfile()
        loadBanners()
        loadMedCards()
        loadAppointmentHistory()
        loadSpecialities(1)
        loadAddresses()
        // Three paths all end in registering the token with the server. Each clears isTokenUpdateNeeded
        // only when the response is valid; on failure the flag keeps its value.
        if (getDataManager().shouldSendFcmToken()) {
            // A token is stored and shouldSendFcmToken returned true, so the stored token is
            // registered directly.
            ApiCallExecutor.execute(
                ApiCall(
                    getDataManager().addFCMToken(FCMToken(getDataManager().token, "2.13.5")),
                    getView()
                )
            ) { response ->
                if (ResponseUtils.isValid(response)) {
                    getDataManager().isTokenUpdateNeeded = false
                }
            }
        } else if (getDataManager().token.isEmpty()) {
            // No token is stored yet: FirebaseMessaging is asked for one, which is stored and then
            // registered; if the task is not successful, nothing is stored or sent.
            try {
                FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful()) {
                            val token = task.result
                            getDataManager().setFcmToken(token)
                            ApiCallExecutor.execute(
                                ApiCall(
                                    getDataManager().addFCMToken(
                                        FCMToken(
                                            getDataManager().token, "2.13.5"
                                        )
                                    ), getView()
                                )
                            ) { response ->
                                if (ResponseUtils.isValid(
                                        response
                                    )
                                ) {
                                    getDataManager().isTokenUpdateNeeded = false
                                }
                            }
                        }
                    }
            } catch (e: Exception) {
                // Only exceptions thrown while calling getInstance or getToken are caught here;
                // the completion listener runs later, outside this try block.
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } else {
            // A token exists but shouldSendFcmToken returned false, and the same registration
            // request as the first branch is still sent.
            val fish = ApiCall(getDataManager().addFCMToken(FCMToken(getDataManager().token, "2.13.5")), getView())
            ApiCallExecutor.execute(
                fish
            ) { response ->
                if (ResponseUtils.isValid(response)) {
                    getDataManager().isTokenUpdateNeeded = false
                }
            }
        }
    }

    override fun onDestroy() {}

    override fun onResume() {}

    override fun onPause() {}

    /**
     * Fetches the addresses and stores them converted to table rows; an invalid response is
     * dropped without telling the view.
     */
    fun loadAddresses() {
        val apiCall = getDataManager().getAddressesRemote()
        ApiCallExecutor.execute(
            ApiCall(
                apiCall, getView()
            )
        ) { response: Response<com.pelsaza.apimodule.pojo.Response<AddressResponse>> ->
            if (ResponseUtils.isValid(response)) {
                // data!! throws if a response that passed the validity check carries no data
                // payload.
                val data =
                    (response.body() as com.pelsaza.apimodule.pojo.Response<AddressResponse>).data!!
                getDataManager().saveAddresses(data.items.toAddressTableList())
            }
        }
    }

    /**
     * Delegates to the repository's stored appointment; no request is made here.
     */
    fun observeAppointment(id: Int): LiveData<ChatItem?> {
        return getDataManager().observeAppointmentById(id)
    }

    @JvmName("getLoadingState1")
    fun getLoadingState(): LiveData<Boolean?> {
        return loadingState
    }

    /**
     * Unlike the other loaders, this one passes an invalid response to the view through onError.
     */
    fun loadBanners() {
        val banners = getDataManager().getBanners()
        ApiCallExecutor.execute(
            ApiCall(banners, getView())
        ) { response: Response<com.pelsaza.apimodule.pojo.Response<BannerResponse>> ->
            if (ResponseUtils.isValid(response)) {
                val data =
                    (response.body() as com.pelsaza.apimodule.pojo.Response<BannerResponse>).data!!
                getDataManager().saveBanners(data.items.toBannerTable())
            } else {
                getView().onError(response)
            }
        }
    }

    /**
     * Requests page 1 of booked subscriptions. A missing list and an empty list are both stored as
     * null rather than as an empty SubscriptionsList.
     */
    fun loadSubscriptions() {
        val bookedSubscriptions = getDataManager().getBookedSubscriptions(1)
        ApiCallExecutor.execute(
            ApiCall(bookedSubscriptions, getView())
        ) { response: Response<com.pelsaza.apimodule.pojo.Response<Subscriptions>> ->
            if (ResponseUtils.isValid(response)) {
                val data = response.body()?.data?.items
                if (data != null && data.isNotEmpty()) {
                    val data1 = response.body()?.data!!.items
                    getDataManager().setSubscriptions(SubscriptionsList(data1))
                } else {
                    getDataManager().setSubscriptions(null)
                }
            }
        }
    }

    @JvmName("getToastMessage1")
    fun getToastMessage(): LiveData<String?> {
        return toastMessage
    }

    fun isRegistered(): Boolean {
        return isRegistered
    }

    /** Drops the cached appointments and doctors, so the consultations list is loaded afresh. */
    fun clearCache() = getDataManager().clearCache()

    /**
     * Turns each history item into a ChatPreviewData, with defaults for missing values: 0 for ids
     * and method, empty strings for texts and false for isNeedToPay. address, addressText and
     * specialtyId stay nullable.
     */
    fun loadAppointmentHistory() {
        ApiCallExecutor.execute(
            ApiCall(getDataManager().getHistoryAppointments(1), getView())
        ) { response: Response<AppointmentHistoryBaseResponse> ->
            if (ResponseUtils.isValid(response)) {
                val responseList = ArrayList<ChatPreviewData>()
                val body = response.body()
                // If the body, data or items is null, responseList stays empty, and the empty list
                // is still saved.
                body?.data?.items?.forEach { response: AppointmentHistoryResponse ->
                    val appointmentId = response.id ?: 0
                    val doctorId: Int = response.doctor?.id ?: 0
                    val fullName = response.doctor?.fullName ?: ""
                    val title = response.specialty?.title ?: ""
                    val start = response.start ?: ""
                    val method = response.method ?: 0
                    val photoUrl = response.doctor?.employee?.photoUrl ?: ""
                    val status = response.status ?: ""
                    val paymentUrl = response.payment?.paymentUrl ?: ""

                    var isNeedToPay: Boolean = response.isNeedToPay ?: false
                    val patientCardId = response.patientCard.id
                    val address = response.hospital?.address
                    val addressText = response.hospital?.addressText
                    val specialtyId: Int? = response.specialty?.id
                    responseList.add(
                        ChatPreviewData(
                            appointmentId,
                            doctorId,
                            fullName,
                            title,
                            start,
                            method,
                            photoUrl,
                            status,
                            paymentUrl,
                            isNeedToPay,
                            patientCardId,
                            address,
                            addressText,
                            specialtyId
                        )
                    )
                }
                getDataManager().saveAppointments(responseList.toAppointmentTable())
            }
        }
    }

    /**
     * Replaces the stored sessions with the fetched cards. Sessions are cleared before saving, so
     * a card absent from this response no longer has a session afterwards.
     */
    fun loadMedCards() {
        ApiCallExecutor.execute(
            ApiCall(getDataManager().getMedCardsRemote(), getView())
        ) { response: Response<com.pelsaza.apimodule.pojo.Response<MedCardResponse>> ->
            if (ResponseUtils.isValid(
                    response
                )
            ) {
                getDataManager().clearSessions()
                val data =
                    (response.body() as com.pelsaza.apimodule.pojo.Response<MedCardResponse>?)!!.data
                val responseList = data!!.items as ArrayList<MedCardResponse>
                for (medCard in responseList) {
                    // The card whose relation id is 1 also has its name and phone attached to
                    // crash reports as custom keys; every card, including that one, is saved as a
                    // session.
                    if (medCard.relation.id == 1) {
                        Firebase.crashlytics.setCustomKeys {
                            key(
                                "userName", medCard.lastName + " " + medCard.firsName
                            )
                            key("phone", medCard.phone.toString())
                        }
                    }
                    getDataManager().saveSession(RelationMapper.toSession(medCard))
                }
            }
        }
    }

    /**
     * Stores the profile's user id, or -1 when the body has no data, then sets the Crashlytics
     * user id to the value read back from the repository, for example "-1" in that case.
     */
    fun loadProfile() {
        ApiCallExecutor.execute(
            ApiCall(getDataManager().getMyProfile(), getView())
        ) { response: Response<EntityResponse<UserModel>> ->
            if (ResponseUtils.isValid(response)) {
                val data =
                    (response.body() as EntityResponse<UserModel>?)?.data
                getDataManager().setUserId(if (data != null) data.userId.toLong() else -1L)
                val firebaseCrashlytics = Firebase.crashlytics
                firebaseCrashlytics.setUserId(getDataManager().getUserId().toString())
            }
        }
    }

    @JvmName("getOnBoardingState1")
    fun getOnBoardingState(): LiveData<Boolean?> {
        return onBoardingState
    }

    /**
     * Checks isSuccessful instead of ResponseUtils.isValid, and puts the items straight into the
     * LiveData returned by fetchOnboarding instead of saving them through the repository.
     */
    fun loadOnBoarding() {
        ApiCallExecutor.execute(
            ApiCall(getDataManager().getOnBoarding(), getView())
        ) { response: Response<com.pelsaza.apimodule.pojo.Response<OnBoardingResponse>> ->
            if (response.isSuccessful()) {
                val onBoardingData = getDataManager().fetchOnboarding()
                val data =
                    (response.body() as com.pelsaza.apimodule.pojo.Response<OnBoardingResponse>).data!!
                onBoardingData.setValue(data.items)
            }
        }
    }

    fun resetFilter() {
        getDataManager().setToken(null)
    }

    @JvmName("getSpecialityPage1")
    fun getSpecialityPage(): MutableLiveData<Int> {
        return specialityPage
    }

    /**
     * Pages hold 20 items. saveSpecialtiesPage gets true only for page 1. Each later page is requested
     * from the previous page's callback, so with pageCount 3 the calls go 1, 2, 3 one after
     * another. An invalid response on any page ends the chain.
     */
    fun loadSpecialities(page: Int) {
        ApiCallExecutor.execute(
            ApiCall(
                getDataManager().getSpeciality(
                    page, 20
                ), getView()
            )
        ) { response: Response<com.pelsaza.apimodule.pojo.Response<SpecialityResponse>> ->
            if (ResponseUtils.isValid(
                    response
                )
            ) {
                val data =
                    (response.body() as com.pelsaza.apimodule.pojo.Response<SpecialityResponse>?)!!.data
                getDataManager().saveSpecialtiesPage((page == 1), data!!.items.toSpecialityTable())
                // The next request is for page + 1 rather than currentPage + 1. With currentPage 1
                // and pageCount 2, page 2 is requested; with currentPage 2 and pageCount 2,
                // loading stops.
                val pagination = data.getPagination()
                // keep loading until the last page reported by the server
                if (pagination.pageCount > pagination.currentPage) loadSpecialityPage(
                    this,
                    page + 1
                )
            }
        }
    }

    /**
     * Looks up a specialty in the repository by event name; no request is made.
     */
    fun observeDoctor(data: String): LiveData<ItemEntity?> {
        return getDataManager().observeSpecialtyByEventName(data)
    }

    @JvmName("observeUser1")
    fun observeUser(): LiveData<MedCard?> {
        return currentUser
    }

    fun isUserSignedIn(): Boolean {
        return getDataManager().isConnected()
    }

    /**
     * Passes the server's minimum Android version to the view. A valid body without minVersion
     * does nothing, and no comparison with the installed version happens here.
     */
    fun checkAppVersion() {
        val appVersion = getDataManager().getAppVersion()
        ApiCallExecutor.execute(
            ApiCall(appVersion, getView())
        ) { response: Response<VersionResponse> ->
            if (ResponseUtils.isValid(response) && response.body() != null) {
                val minVersion = (response.body()!!.minVersion)
                if (minVersion != null) {
                    val android = minVersion.android
                    getView().onMinimumVersion(android)
                }
            }
        }
    }

    fun disableFirstLaunch() {
        getDataManager().isFirstLaunch = false
    }

    fun showDialog() {
        getView().showUpdateDialog()
    }

    fun setNotificationsEnabled(value: Boolean) {
        getDataManager().setAvailable(value)
    }

    fun markOnBoardingShown() {
        getDataManager().isOnBoardingShown = true
    }

    fun hideNotifications() {
        getDataManager().isNotificationsVisible = false
    }

    companion object {
        /**
         * Lets a speciality callback ask for the next page; it calls loadSpecialities on the same
         * ViewModel instance it was given.
         */
        private fun loadSpecialityPage(viewModel: DashboardViewModel, page: Int) {
            viewModel.loadSpecialities(page)
        }
    }

    /**
     * Each LiveData field is assigned once here from the repository, so its getter returns the
     * same instance for the whole life of the ViewModel.
     */
    init {
        this.isRegistered = dataManager.isRegisteredFlag()
        val page = MutableLiveData<Int>()
        this.loadingState = dataManager.observeConnected()
        this.onBoardingState = dataManager.observeLoading()
        this.currentUser = dataManager.observeCurrentSession()

        this.specialityPage = dataManager.fetchUnreadCount()

        val errorEvent = dataManager.observeStatusMessage()

        this.toastMessage = errorEvent
    }
}
