/*
 * Keeps one user's session for the consultation screens: passes remote requests through, mirrors
 * preference flags, and reads and writes the local tables, holding the rest in memory. The
 * LiveData holders for call status, the calling doctor, the chat doctor, the anamnesis appointment
 * and the badge count are created once and handed out as they are, so every caller shares the same
 * instance. Two main-looper handlers drive timed state: startPolling arms a five-minute timeout
 * that marks the session inactive, and restartTimer starts a once-a-second tick of timerText that
 * clearSession stops. Card rows are written through one single-thread executor. Document numbers,
 * which the card table does not keep, live in an in-memory map that observeMedCard merges back
 * into each emitted card.
 */
package unnamed

import io.reactivex.Single
import okhttp3.MultipartBody
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.pelsaza.apimodule.api.ApiManager
import com.pelsaza.apimodule.pojo.AddressRequest
import com.pelsaza.apimodule.pojo.AddressResponse
import com.pelsaza.apimodule.pojo.AllClinicsResponse
import com.pelsaza.apimodule.pojo.AnamnesisAnswerList
import com.pelsaza.apimodule.pojo.AnamnesisHistory
import com.pelsaza.apimodule.pojo.AppointmentBase
import com.pelsaza.apimodule.pojo.AppointmentHistoryBaseResponse
import com.pelsaza.apimodule.pojo.AppointmentHistoryResponse
import com.pelsaza.apimodule.pojo.AssayBooking
import com.pelsaza.apimodule.pojo.AssayHistoryResponse
import com.pelsaza.apimodule.pojo.AssayResponse
import com.pelsaza.apimodule.pojo.AttachmentResponse
import com.pelsaza.apimodule.pojo.BannerResponse
import com.pelsaza.apimodule.pojo.BonusesRequest
import com.pelsaza.apimodule.pojo.BookingButtonsResponse
import com.pelsaza.apimodule.pojo.ChatQuestions
import com.pelsaza.apimodule.pojo.City
import com.pelsaza.apimodule.pojo.ClinicAddressResponse
import com.pelsaza.apimodule.pojo.ClinicData
import com.pelsaza.apimodule.pojo.ClinicResponse
import com.pelsaza.apimodule.pojo.Code
import com.pelsaza.apimodule.pojo.CodeResponse
import com.pelsaza.apimodule.pojo.ConfirmSmsFishka
import com.pelsaza.apimodule.pojo.ConsultationBooking
import com.pelsaza.apimodule.pojo.ConsultationPrice
import com.pelsaza.apimodule.pojo.ConsultationResult
import com.pelsaza.apimodule.pojo.ConsultationTime
import com.pelsaza.apimodule.pojo.ConsultationTimeString
import com.pelsaza.apimodule.pojo.DisturbData
import com.pelsaza.apimodule.pojo.DoctorResponse
import com.pelsaza.apimodule.pojo.Drugs
import com.pelsaza.apimodule.pojo.DrugsBookingInfo
import com.pelsaza.apimodule.pojo.DrugsOrder
import com.pelsaza.apimodule.pojo.DrugsProviderResponse
import com.pelsaza.apimodule.pojo.EntityResponse
import com.pelsaza.apimodule.pojo.FCMToken
import com.pelsaza.apimodule.pojo.FishkaBonusResponse
import com.pelsaza.apimodule.pojo.FishkaFullRegistration
import com.pelsaza.apimodule.pojo.LogoutRequest
import com.pelsaza.apimodule.pojo.MedCardData
import com.pelsaza.apimodule.pojo.MedCardResponse
import com.pelsaza.apimodule.pojo.NotificationData
import com.pelsaza.apimodule.pojo.OnBoardingResponse
import com.pelsaza.apimodule.pojo.PayBonusesResponse
import com.pelsaza.apimodule.pojo.PaymentResponse
import com.pelsaza.apimodule.pojo.PharmacyResponse
import com.pelsaza.apimodule.pojo.Phone
import com.pelsaza.apimodule.pojo.PromoCode
import com.pelsaza.apimodule.pojo.QuestionsResponse
import com.pelsaza.apimodule.pojo.RandomDoctor
import com.pelsaza.apimodule.pojo.RandomDoctorHospital
import com.pelsaza.apimodule.pojo.RateConsultation
import com.pelsaza.apimodule.pojo.RefreshToken
import com.pelsaza.apimodule.pojo.RefreshTokenResponse
import com.pelsaza.apimodule.pojo.RelationsResponse
import com.pelsaza.apimodule.pojo.Response
import com.pelsaza.apimodule.pojo.SpecialityResponse
import com.pelsaza.apimodule.pojo.SportPromoResponse
import com.pelsaza.apimodule.pojo.SubscriptionBonusesAuth
import com.pelsaza.apimodule.pojo.SubscriptionDetail
import com.pelsaza.apimodule.pojo.SubscriptionEntityResponse
import com.pelsaza.apimodule.pojo.Subscriptions
import com.pelsaza.apimodule.pojo.SubscriptionsList
import com.pelsaza.apimodule.pojo.Symptoms
import com.pelsaza.apimodule.pojo.UserModel
import com.pelsaza.apimodule.pojo.VersionResponse
import com.pelsaza.database.AttendedPatient
import com.pelsaza.database.DataBase
import com.pelsaza.mvvmbasemodule.pojo.CurrentCallingDoctor
import com.pelsaza.mvvmbasemodule.pojo.FCMConsultationStatus
import okhttp3.ResponseBody
import unnamed.BaseViewModel.CallStatus

import retrofit2.Call

/**
 * Joins stored preferences, remote requests through apiManager and local tables in dataBase.
 * Remote methods hand back the Call or Single without running it. Reads return observable or
 * single-shot queries. Most writes start a fresh Thread and return at once, so two writes issued
 * one after the other have no guaranteed order.
 */
class UserSessionRepositoryImpl(
    private val preferences: SessionPreferences,
    private val apiManager: ApiManager,
    private val dataBase: DataBase,
) : ConsultationRepository {

    /**
     * Both tasks posted here run on the main thread, so sessionTimeoutTask may touch main-thread
     * state; startPolling is the only code that posts to this handler.
     */
    private val sessionHandler = Handler(Looper.getMainLooper())
    /**
     * Runs its tasks one at a time, in the order execute was called. clearCards and saveSession
     * both submit here, so a clear followed by saves always leaves the saved cards in the table.
     */
    private val cardWrites = java.util.concurrent.Executors.newSingleThreadExecutor()
    /**
     * Fires five minutes after the last startPolling. Through setAvailable it sets sessionActive
     * to false and also clears syncPending, so isLoading reads false afterwards too.
     */
    private val sessionTimeoutTask = object : Runnable {
        override fun run() {
            Logger.d("UserSession", "User session set to inactive")
            setAvailable(false)
        }
    }
    /**
     * Read by isConnected, isSessionActive and isAvailable, which all return this same flag. It is
     * written only inside setAvailable, which setSessionActive and the timeout task also go
     * through.
     */
    private var sessionActive = false
    /**
     * The tick task posted here runs on the main thread, which the direct timerText.value writes
     * need, since setValue must be called on the main thread.
     */
    val timerHandler = Handler(Looper.getMainLooper())
    /**
     * Starts at "00:00". restartTimer resets it to that text, and each tick replaces it with
     * DateUtils.incrementTimer of the current value.
     */
    val timerText: MutableLiveData<String> = MutableLiveData("00:00")
    /**
     * Each run advances the text by one step and re-posts itself through startTimer, so the chain
     * keeps going about once a second until timerHandler.removeCallbacks(timerTickTask) is called.
     * timerText.value is asserted non-null, and it always holds a value because it is only ever
     * set from a String.
     */
    val timerTickTask = object : Runnable {
        override fun run() {
            val t = DateUtils.incrementTimer(timerText.value!!)
            timerText.value = t
            startTimer()
        }
    }
    /**
     * Public flag. isAuthenticated returns it, setDebugMode sets it and prepare resets it to
     * false; no token or preference is checked along the way.
     */
    var bookingInProgress = false
    /**
     * Backs setLoading and isLoading. setAvailable always sets it back to false, whatever value it
     * passes on.
     */
    private var syncPending = false
    /**
     * The value behind the listener property. hasActiveCall treats every value other than
     * CallStatus.NONE as an active call, and refreshAll puts it back to NONE.
     */
    private var sessionState: CallStatus = CallStatus.NONE
    /**
     * Starts holding null. Within this class it is only returned by fetchOnboarding and never
     * given a value.
     */
    private var onBoardingData: MutableLiveData<List<OnBoardingResponse>> = MutableLiveData(null)
    /**
     * One flag behind both isOnline and the autoRefresh property, so writing autoRefresh changes
     * what isOnline reports.
     */
    var cacheValid = true
    /**
     * Starts true. setRefreshing writes it, and both isRefreshing and isRegistered return it.
     */
    private var needsRefresh = true
    /**
     * A var, unlike the other holders: clearSession swaps in a fresh MutableLiveData(null) through
     * setCallingDoctor. Observers attached to the earlier holder, taken from fetchCurrentDoctor or
     * currentCallingDoctor, see nothing further and have to fetch the holder again.
     */
    private var callingDoctor: MutableLiveData<CurrentCallingDoctor> = MutableLiveData()
    /**
     * The same instance is returned by fetchChatDoctor and chatDoctor, so a value set through
     * either one is seen by observers of both.
     */
    private var selectedDoctor: MutableLiveData<DoctorEntity> = MutableLiveData()
    /**
     * Returned by both fetchConsultationStatus and consultationStatus(); it starts holding null.
     */
    private val consultationStatus: MutableLiveData<FCMConsultationStatus> = MutableLiveData(null)
    /**
     * Handed out only by fetchUnreadCount. The unreadCount property returns anamnesisAppointment
     * instead, so the two are separate holders.
     */
    private val badgeCount: MutableLiveData<Int> = MutableLiveData(null)
    /**
     * Filled by push messages: the appointment whose anamnesis is asked for.
     */
    private val anamnesisAppointment: MutableLiveData<Int> = MutableLiveData()
    /**
     * The call that a push message announced: its id and whether it is a video call.
     */
    private var callId = -1
    /**
     * Set by setVideoCall and read by isVideoCall and isVideoCallEnabled, which return the same
     * value; it is false until a call sets it.
     */
    private var videoCall = false
    /**
     * Written with setValue in setPhoneNumber, so that method must run on the main thread.
     * sessionMessageLive is the same object, exposed read-only through observeStatusMessage.
     */
    val sessionMessage: MutableLiveData<String?> = MutableLiveData(null)
    private val sessionMessageLive: LiveData<String?> = sessionMessage
    /**
     * Initialised once, at construction, from isRememberedSession(). After that it changes only
     * through setBiometricEnabled, which posts the new value. observeLoading returns this holder.
     */
    val biometricEnabledLive: MutableLiveData<Boolean?> = MutableLiveData(isRememberedSession())


    /**
     * Starts from the stored notifications preference. setNotificationsEnabled2 posts new values
     * here and persists them, and observeConnected hands this holder out.
     */
    private val notificationsEnabledLive: MutableLiveData<Boolean?> =
        MutableLiveData(isNotificationsPref())


    /**
     * Runs on the caller's thread, unlike the writes that start their own Thread. The same holds
     * for getMessageById, findMessageByServerId, getPersonalDoctors, getAppointmentById and
     * deleteMessages.
     */
    override fun insertChatMessage(p0: ChatMessage2) {
        dataBase.chatDao().insertMessage(p0)
    }

    override fun getMessageById(p0: Long): ChatMessage2 {
        return dataBase.chatDao().findById(p0)
    }

    override fun fetchConsultationStatus(): MutableLiveData<FCMConsultationStatus> {
        return consultationStatus
    }

    /**
     * Can be null when no language is stored; getLocale uses this same preference but falls back
     * to the device language.
     */
    override val language: String?
        get() = preferences.getLanguage()

    override fun setLoading(p0: Boolean) {
        syncPending = p0
    }

    override fun isLoading(): Boolean {
        return syncPending
    }

    override fun rateConsultation(p0: Int, p1: RateConsultation): Single<ResponseBody> {
        return apiManager.rateConsultation(p0, p1)
    }

    override fun refreshToken(p0: RefreshToken): Single<RefreshTokenResponse> {
        return apiManager.refreshToken(p0)
    }

    /**
     * Deletes every doctor row on a new thread, so the table may still hold rows just after this
     * returns.
     */
    override fun clearDoctors() {
        Thread(object : Runnable {
            override fun run() {
                dataBase.doctorDao().deleteAll()
            }
        }).start()
    }

    override fun attachAttendedPatients(p0: DoctorEntity, p1: ArrayList<AttendedPatient>) {
        Thread(object : Runnable {
            override fun run() {
                // A -1 from insertIgnore means the row was not added, and the plain insert is
                // tried as a second step. toPersonalDoctor is called again for that step, so the
                // entity is built twice.
                if (dataBase.personalDoctorDao()
                        .insertIgnore(p0.toPersonalDoctor(p1)) == -1L
                )
                    dataBase.personalDoctorDao()
                        .insert(p0.toPersonalDoctor(p1))
            }
        }).start()
    }

    /**
     * Moves the attended patients from the old personal-doctor row p0 to a new row built from p1.
     * The list is read before the delete, so it survives the removal. Unlike
     * attachAttendedPatients, there is no fallback insert when insertIgnore returns -1.
     */
    override fun replaceDoctor(p0: DoctorEntity2, p1: DoctorEntity) {
        Thread(object : Runnable {
            override fun run() {
                val patients = p0.attendedPatients
                dataBase.personalDoctorDao().delete(p0)
                dataBase.personalDoctorDao().insertIgnore(p1.toPersonalDoctor(patients))
            }
        }).start()
    }

    override fun observeNotifications(): LiveData<List<AttendanceRecord>> {
        return dataBase.notificationsDao().observeAll()
    }

    override fun observeTitleBundle(p0: Int): LiveData<TitleBundle?> {
        return dataBase.anamnesisDao().observeById(p0)
    }

    /**
     * Reads and writes sessionState directly; there is no callback object behind this property
     * despite its name.
     */
    override var listener: CallStatus
        get() = sessionState
        set(p0) {
            sessionState = p0
        }

    /**
     * The saved addresses, one LiveData that stays observed: Room refreshes it on each change of the address table, so
     * a one-shot read of it (the address choices' observeOnce) gets the table as it stands, not an earlier read's copy.
     */
    private val savedAddresses by lazy { dataBase.recordViewModel().getItemsLiveData().apply { observeForever {} } }

    override fun observeAddresses(): LiveData<List<AddressEntity>> {
        return savedAddresses
    }

    /**
     * Returns an empty string when no refresh token is stored, so callers never get null;
     * savedRefreshToken goes through here too.
     */
    override fun getRefreshToken(): String {
        return preferences.getRefreshToken().orEmpty()
    }

    override fun loadDoctor(p0: Int): Single<DoctorEntity> {
        return dataBase.doctorDao().getDoctorRx(p0)
    }

    override fun loadFailedMessages(p0: Int): Single<List<ChatMessage2>> {
        return dataBase.chatDao().loadByType(p0)
    }

    /**
     * Deletes every anamnesis row on its own thread; observeTitleBundle observers then see null
     * for their id.
     */
    override fun clearConclusions() {
        Thread(object : Runnable {
            override fun run() {
                dataBase.anamnesisDao().deleteAll()
            }
        }).start()
    }

    /**
     * The lookup and the delete run on the same background thread; an id with no row is ignored
     * and nothing else happens.
     */
    override fun deleteNotification(p0: Long) {
        Thread(object : Runnable {
            override fun run() {
                dataBase.notificationsDao()
                    .getById(p0)?.let {
                        dataBase.notificationsDao().delete(
                            it
                        )
                    }
            }
        }).start()
    }

    override fun observeMessages(p0: Int): LiveData<List<ChatMessage2>> {
        return dataBase.chatDao().observeByType(p0)
    }

    override fun observeAppointmentById(p0: Int): LiveData<ChatItem?> {
        return dataBase.appointmentDao().observeById(p0)
    }

    /**
     * Reports the in-memory bookingInProgress flag, not whether any token or login is stored; a
     * new instance starts with false.
     */
    override fun isAuthenticated(): Boolean {
        return bookingInProgress
    }

    override fun clearCards() {
        // On the cards' one writer thread, so a clear and the saves after it keep their order (on threads of their
        // own, the clear often ran last and the cards tab came up empty).
        cardWrites.execute(object : Runnable {
            override fun run() {
                dataBase.userDao().deleteAll()
            }
        })
    }

    override fun setPhoneNumber(pn: String?) {
        // The phone number is placed in sessionMessage, which observeStatusMessage exposes through
        // sessionMessageLive, and kept in the preferences that getPhoneNumber reads.
        sessionMessage.value = pn
        preferences.setPhoneNumber(pn)
    }

    override fun observeCurrentSession(): LiveData<MedCard?> {
        return dataBase.userDao().getUserByKinshipId()
    }

    /**
     * Hands out the biometric holder, so observers of this receive setBiometricEnabled's posted
     * values.
     */
    override fun observeLoading(): LiveData<Boolean?> {
        return biometricEnabledLive
    }

    /**
     * Replaces the calling-doctor holder and drops any pending timer tick. timerText keeps its
     * last text until restartTimer sets it back to "00:00".
     */
    override fun clearSession() {
        setCallingDoctor(MutableLiveData(null))
        timerHandler.removeCallbacks(timerTickTask)
    }

    override fun updateMessage(p0: ChatMessage2) {
        Thread(object : Runnable {
            override fun run() {
                dataBase.chatDao().updateMessage(p0)
            }
        }).start()
    }

    override fun observeMessage(p0: Long): LiveData<ChatMessage2?> {
        return dataBase.chatDao().observeById(p0)
    }

    override fun observeSession(p0: Long): LiveData<MedCard?> {
        return dataBase.userDao().getUserById(p0)
    }

    override fun findMessageByServerId(p0: String): ChatMessage2? {
        return dataBase.chatDao().findByName(p0)
    }

    override fun getPhoneNumber(): String? {
        return preferences.getPhoneNumber()
    }

    /**
     * Writes needsRefresh, which both isRefreshing and isRegistered return.
     */
    override fun setRefreshing(p0: Boolean) {
        needsRefresh = p0
    }

    /**
     * Returns cacheValid, which the autoRefresh setter writes. It is also a public var, so other code can
     * set it directly.
     */
    override fun isOnline(): Boolean {
        return cacheValid
    }

    override fun getUserName(): String? {
        return preferences.getUserName()
    }

    override fun getLastSyncTime(): Long {
        return preferences.getLastSyncTime()
    }

    override fun setLastSyncTime(p0: Long) {
        preferences.setLastSyncTime(p0)
    }

    override fun observeDoctors(): LiveData<List<DoctorEntity>> {
        return dataBase.doctorDao().getAllDoctors()
    }

    /**
     * Inserts the whole list into the doctor table in one insertAll call on a new thread; the
     * doctorDao decides what happens on duplicate keys.
     */
    override fun saveAllPatients(p0: ArrayList<DoctorEntity>) {
        Thread(object : Runnable {
            override fun run() {
                dataBase.doctorDao().insertAll(p0)
            }
        }).start()
    }

    /**
     * Whether the support chat is connecting (SupportChatViewModel sets it from the chat's connection);
     * writing it goes through setNotificationsEnabled2, so observeConnected follows.
     */
    override var notificationsEnabled: Boolean
        get() = isNotificationsPref()
        set(p0) {
            // The getter reads the stored preference directly, while this setter also posts to
            // notificationsEnabledLive, so observeConnected observers follow every write made
            // through here.
            setNotificationsEnabled2(p0)
        }

    override fun observeAllSpecialties(): LiveData<List<ItemEntity>> {
        return dataBase.specialityDao().observeAll()
    }

    /**
     * Stored only in preferences; setToken additionally builds a TokenChange event, this method
     * does not.
     */
    override fun setToken2(p0: String) {
        preferences.setToken2(p0)
    }

    /**
     * From here on, most methods that return Call or Single pass their arguments to apiManager
     * unchanged; the caller decides when to enqueue or subscribe and on which thread.
     */
    override fun addCard(p0: MedCardData): Call<EntityResponse<MedCardResponse>> {
        return apiManager.addCard(p0)
    }

    override fun loadSentMessages(p0: Int): Single<List<ChatMessage2>> {
        return dataBase.chatDao().loadByTypeAsync(p0)
    }

    override fun observeDoctorsBySpecialtyIds(p0: List<Int>): LiveData<List<DoctorEntity>> {
        return dataBase.doctorSpecialtyDao().fetchByIds(p0)
    }

    override fun observeStatusMessage(): LiveData<String?> {
        return sessionMessageLive
    }

    /**
     * Returns the in-memory needsRefresh flag, not the stored registration flag that
     * isUserRegistered, isLoggedIn and isRegisteredFlag read.
     */
    override fun isRegistered(): Boolean {
        return needsRefresh
    }

    override fun isConnected(): Boolean {
        return sessionActive
    }

    /**
     * When p0 is true, the table is emptied before the inserts, so a call with p0 true and 20
     * items leaves exactly those 20 rows, while p0 false adds its items to what is there. The
     * clear and the inserts of one call run in order on one thread.
     */
    override fun saveSpecialtiesPage(p0: Boolean, p1: ArrayList<ItemEntity>) {
        Thread(object : Runnable {
            override fun run() {
                if (p0) {
                    dataBase.specialityDao().clearAll()
                }
                p1.forEach { dataBase.specialityDao().insertMessage(it) }
            }
        }).start()
    }

    override fun observeRelations(): LiveData<List<AttachmentEntity>> {
        return dataBase.relationDao().observeAll()
    }

    override fun clearRelations() {
        Thread(object : Runnable {
            override fun run() {
                dataBase.relationDao().deleteAll()
            }
        }).start()
    }

    override fun observeAppointmentsPage(p0: Int, p1: Int): LiveData<List<ChatItem>> {
        return dataBase.appointmentDao().observeRange(p0, p1)
    }

    /**
     * Writes an address row: a -1 from insertMessage leads to updateMessage on the same row, so a
     * repeated address is updated rather than added twice. insertAddress and saveAddresses both
     * come here.
     */
    override fun saveAppointment(p0: AddressEntity) {
        Thread(object : Runnable {
            override fun run() {
                if (dataBase.recordViewModel()
                        .insertMessage(p0) == -1L
                )
                    dataBase.recordViewModel().updateMessage(
                        p0
                    )
            }
        }).start()
    }

    override fun setSelectedCityId(p0: Int) {
        preferences.setSelectedCityId(p0)
    }

    /**
     * Removing before posting keeps a single timeout pending, so each call pushes it back: 5 * 60
     * * 1000 = 300000 ms, so the session goes inactive five minutes after the last call.
     */
    override fun startPolling() {
        Logger.d("UserSession", "Session runnable started")
        sessionHandler.removeCallbacks(sessionTimeoutTask)
        sessionHandler.postDelayed(sessionTimeoutTask, 5 * 60 * 1000L)
    }

    override fun fetchOnboarding(): MutableLiveData<List<OnBoardingResponse>> {
        return onBoardingData
    }

    /**
     * refresh() runs first, then each entry is inserted one by one, all on the same new thread, so
     * the inserts land after the refresh.
     */
    override fun saveDoctorSpecialties(p0: ArrayList<CityEntity>) {
        Thread(object : Runnable {
            override fun run() {
                dataBase.doctorSpecialtyDao().refresh()
                p0.forEach { dataBase.doctorSpecialtyDao().insertMessage(it) }
            }
        }).start()
    }

    /**
     * The session preferences are cleared on the caller's thread before this returns, while the
     * tables are wiped later on a new thread. A timeout posted by startPolling is not removed
     * here.
     */
    override fun stopPolling() {
        clearSessionPrefs()
        Thread(object : Runnable {
            override fun run() {
                dataBase.clearAllTables()
            }
        }).start()
    }

    /**
     * Plain insert of one appointment on a new thread; saveAppointments uses insertIgnore with a
     * fallback instead.
     */
    override fun insertAppointment(p0: ChatItem) {
        Thread(object : Runnable {
            override fun run() {
                dataBase.appointmentDao().insert(p0)
            }
        }).start()
    }

    override fun observeSpecialtyByEventName(p0: String): LiveData<ItemEntity?> {
        return dataBase.specialityDao().observeById(p0)
    }

    override fun bookAnalysis(p0: AssayBooking): Call<ResponseBody> {
        return apiManager.bookAnalysis(p0)
    }

    override fun bookConsultation(
        p0: Int,
        p1: AppointmentBase
    ): Call<EntityResponse<ConsultationBooking>> {
        return apiManager.bookConsultation(p0, p1)
    }

    /**
     * Two overloads that differ only in the body type, bonuses or promo code; both return the
     * payment response.
     */
    override fun bookSubscription(
        doctorId: Int,
        clinicId: Int,
        p2: SubscriptionBonusesAuth
    ): Call<EntityResponse<PaymentResponse>> {
        return apiManager.bookSubscription(doctorId, clinicId, p2)
    }

    override fun bookSubscription(
        doctorId: Int,
        clinicId: Int,
        p2: PromoCode
    ): Call<EntityResponse<PaymentResponse>> {
        return apiManager.bookSubscription(doctorId, clinicId, p2)
    }

    override fun clearSpecialties() {
        Thread(object : Runnable {
            override fun run() {
                dataBase.specialityDao().clearAll()
            }
        }).start()
    }

    /**
     * Three- and four-argument forms; the four-argument calculatePriceAtHome below calls this same
     * four-argument apiManager method.
     */
    override fun calculatePrice(p0: Int, p1: Int, p2: Int): Call<ConsultationPrice> {
        return apiManager.calculatePrice(p0, p1, p2)
    }

    override fun calculatePrice(p0: Int, p1: Int, p2: Int, p3: Int): Call<ConsultationPrice> {
        return apiManager.calculatePrice(p0, p1, p2, p3)
    }

    /**
     * Reaches apiManager.calculatePrice, not calculatePriceAtHome; only the five- and six-argument
     * forms reach apiManager.calculatePriceAtHome.
     */
    override fun calculatePriceAtHome(
        doctorId: Int,
        clinicId: Int,
        p2: Int,
        p3: Int
    ): Call<ConsultationPrice> {
        return apiManager.calculatePrice(doctorId, clinicId, p2, p3)
    }

    override fun calculatePriceAtHome(
        p0: Int,
        p1: Int,
        p2: Int,
        p3: Int,
        p4: Int
    ): Call<ConsultationPrice> {
        return apiManager.calculatePriceAtHome(p0, p1, p2, p3, p4)
    }

    /**
     * The only price form that sends a request body, the bonuses, together with the date.
     */
    override fun calculatePrice(
        clinicId: Int,
        doctorId: Int,
        cityId: Int,
        districtId: Int,
        date: String,
        bonus: BonusesRequest
    ): Call<ConsultationPrice> {
        return apiManager.calculatePrice(clinicId, doctorId, cityId, districtId, date, bonus)
    }

    override fun calculatePriceAtHome(
        clinicId: Int,
        doctorId: Int,
        cityId: Int,
        districtId: Int,
        date: String,
        time: Int
    ): Call<ConsultationPrice> {
        return apiManager.calculatePriceAtHome(clinicId, doctorId, cityId, districtId, date, time)
    }

    override fun cancelConsultation(p0: Int, p1: Int): Call<ResponseBody> {
        return apiManager.cancelConsultation(p0, p1)
    }

    override fun cancelSubscription(p0: Int): Call<ResponseBody> {
        return apiManager.cancelSubscription(p0)
    }

    override fun checkCode(p0: Code): Call<CodeResponse> {
        return apiManager.checkCode(p0)
    }

    override fun checkSportPromocode(p0: String): Call<SubscriptionEntityResponse<SportPromoResponse>> {
        return apiManager.checkSportPromocode(p0)
    }

    override fun confirmFishkaSms(p0: ConfirmSmsFishka): Call<ResponseBody> {
        return apiManager.confirmFishkaSms(p0)
    }

    override fun confirmPayment(p0: Int): Call<ResponseBody> {
        return apiManager.confirmPayment(p0)
    }

    override fun createEmptyCart(): Call<EntityResponse<MedCardResponse>> {
        return apiManager.createEmptyCart()
    }

    /**
     * The no-argument and String forms reach the two matching apiManager.getCities overloads.
     */
    override fun getCities(): Call<Response<City>> {
        return apiManager.getCities()
    }

    override fun getClinicAddress(p0: Int): Call<Response<ClinicAddressResponse>> {
        return apiManager.getClinicAddress(p0)
    }

    override fun getClinicAddress(): Call<Response<ClinicData>> {
        return apiManager.getClinicAddress()
    }

    override fun getCities(p0: String): Call<Response<City>> {
        return apiManager.getCities(p0)
    }

    override fun getClinicAddressSpecialty(
        p0: Int,
        p1: Int
    ): Call<Response<ClinicAddressResponse>> {
        return apiManager.getClinicAddressSpecialty(p0, p1)

    }

    override fun getClinics(p0: Int): Call<Response<AllClinicsResponse>> {
        return apiManager.getClinics(p0)
    }

    override fun sendPhone(p: Phone): Call<ResponseBody> {
        return apiManager.sendPhone(p)
    }

    override fun getConsultationData(p0: Int): Call<EntityResponse<SpecialityResponse>> {
        return apiManager.getConsultationData(p0)
    }

    override fun getConsultationResult(
        p0: Int,
        p1: String
    ): Call<EntityResponse<ConsultationResult>> {
        return apiManager.getConsultationResult(p0, p1)
    }

    override fun getConsultationTime(
        p0: Int,
        p1: Int,
        p2: Int
    ): Call<EntityResponse<ConsultationTimeString>> {
        return apiManager.getConsultationTime(p0, p1, p2)
    }

    override fun getConsultationTimeAtHome(
        clinicId: Int,
        doctorId: Int
    ): Call<EntityResponse<ConsultationTime>> {
        return apiManager.getConsultationTimeAtHome(clinicId, doctorId)
    }

    override fun getConsultationTimeHospital(
        p0: Int,
        p1: Int,
        p2: Int
    ): Call<EntityResponse<ConsultationTime>> {
        return apiManager.getConsultationTimeHospital(p0, p1, p2)
    }

    override fun getDistricts(p0: Int): Call<Response<City>> {
        return apiManager.getDistricts(p0)
    }

    override fun getDoctors(
        p0: Int,
        p1: Int,
        p2: Int
    ): Call<Response<DoctorResponse>> {
        return apiManager.getDoctors(p0, p1, p2)
    }

    override fun getDoctorsAtHome(
        clinicId: Int,
        doctorId: Int
    ): Call<Response<DoctorResponse>> {
        return apiManager.getDoctorsAtHome(clinicId, doctorId)
    }

    /**
     * The nullable number, searchQuery and i are passed as they are, null included.
     */
    override fun getDoctorsFiltered(
        clinicId: Int,
        doctorId: Int,
        page: Int,
        number: Int?,
        searchQuery: String?,
        i: Int?
    ): Call<Response<DoctorResponse>> {
        return apiManager.getDoctorsFiltered(clinicId, doctorId, page, number, searchQuery, i)
    }

    override fun getDrugs(
        p0: Int,
        p1: Int,
        p2: String,
        p3: IntArray
    ): Call<Response<Drugs>> {
        return apiManager.getDrugs(p0, p1, p2, p3)
    }

    override fun getDrugsProvider(): Call<DrugsProviderResponse> {
        return apiManager.getDrugsProvider()
    }

    override fun getHistoryAppointment(p0: Int): Call<Response<AppointmentHistoryResponse>> {
        return apiManager.getHistoryAppointment(p0)
    }

    override fun getHistoryAppointments(p0: Int): Call<AppointmentHistoryBaseResponse> {
        return apiManager.getHistoryAppointments(p0)
    }

    override fun getLabs(): Call<Response<ClinicResponse>> {
        return apiManager.getLabs()
    }

    override fun getMedCardsRemote(): Call<Response<MedCardResponse>> {
        return apiManager.getMedCardsRemote()
    }

    override fun getMyProfile(): Call<EntityResponse<UserModel>> {
        return apiManager.getMyProfile()
    }

    override fun getNotificationsList(): Call<Response<NotificationData>> {
        return apiManager.getNotificationsList()
    }

    override fun getOnBoarding(): Call<Response<OnBoardingResponse>> {
        return apiManager.getOnBoarding()
    }

    override fun getPharmacy(p0: String): Call<Response<PharmacyResponse>> {
        return apiManager.getPharmacy(p0)
    }

    override fun getQuestions(): Call<Response<QuestionsResponse>> {
        return apiManager.getQuestions()
    }

    override fun getRandomDoctorAtHome(
        p0: Int,
        p1: Int
    ): Call<EntityResponse<RandomDoctorHospital>> {
        return apiManager.getRandomDoctorAtHome(p0, p1)
    }

    override fun getRandomDoctorData(
        p0: Int,
        p1: Int
    ): Call<EntityResponse<RandomDoctor>> {
        return apiManager.getRandomDoctorData(p0, p1)
    }

    override fun getRandomDoctorHospital(
        p0: Int,
        p1: Int
    ): Call<EntityResponse<RandomDoctorHospital>> {
        return apiManager.getRandomDoctorHospital(p0, p1)
    }

    override fun getRelations(): Call<Response<RelationsResponse>> {
        return apiManager.getRelations()
    }

    override fun getSpeciality(
        p0: Int,
        p1: Int
    ): Call<Response<SpecialityResponse>> {
        return apiManager.getSpeciality(p0, p1)
    }

    override fun getSubscriptionDetails(p0: String): Call<EntityResponse<SubscriptionDetail>> {
        return apiManager.getSubscriptionDetails(p0)
    }

    override fun getSubscriptions(p0: Int): Call<Response<Subscriptions>> {
        return apiManager.getSubscriptions(p0)
    }

    override fun getSymptoms(): Call<Response<Symptoms>> {
        return apiManager.getSymptoms()
    }

    override fun getAddressesRemote(): Call<Response<AddressResponse>> {
        return apiManager.getAddressesRemote()
    }

    override fun getAnalysis(
        p0: Int,
        p1: Int,
        p2: String?
    ): Call<Response<AssayResponse>> {
        return apiManager.getAnalysis(p0, p1, p2)
    }

    override fun getAnamnesis(p0: Int): Call<Response<AnamnesisHistory>> {
        return apiManager.getAnamnesis(p0)
    }

    override fun getAppVersion(): Call<VersionResponse> {
        return apiManager.getAppVersion()
    }

    override fun getAssayHistory(): Call<Response<AssayHistoryResponse>> {
        return apiManager.getAssayHistory()
    }

    override fun getAvailableBooking(p0: Int): Call<BookingButtonsResponse> {
        return apiManager.getAvailableBooking(p0)
    }

    override fun getBanners(): Call<Response<BannerResponse>> {
        return apiManager.getBanners()
    }

    override fun getBonuses(): Call<FishkaBonusResponse> {
        return apiManager.getBonuses()
    }

    override fun getBookedSubscriptions(p0: Int): Call<Response<Subscriptions>> {
        return apiManager.getBookedSubscriptions(p0)
    }

    override fun getChatQuestions(p0: Int): Call<Response<ChatQuestions>> {
        return apiManager.getChatQuestions(p0)
    }

    override fun searchDisturb(p0: String): Call<Response<DisturbData>> {
        return apiManager.searchDisturb(p0)
    }

    override fun sendAnamnesis(
        p0: Int,
        p1: AnamnesisAnswerList
    ): Call<ResponseBody> {
        return apiManager.sendAnamnesis(p0, p1)
    }

    /**
     * The three attachment uploads differ only in route and ids; each takes a ready-built
     * MultipartBody.Part.
     */
    override fun sendAttachment(p0: Int, p1: MultipartBody.Part): Call<EntityResponse<AttachmentResponse>> {
        return apiManager.sendAttachment(p0, p1)
    }

    override fun sendAttachmentPersonalDoctor(
        p0: Int,
        p1: Int,
        p2: MultipartBody.Part
    ): Call<EntityResponse<AttachmentResponse>> {
        return apiManager.sendAttachmentPersonalDoctor(p0, p1, p2)
    }

    override fun sendSupportAttachment(p0: Int, p1: MultipartBody.Part): Call<EntityResponse<AttachmentResponse>> {
        return apiManager.sendSupportAttachment(p0, p1)
    }

    override fun skipChatBot(p0: Int): Call<ResponseBody> {
        return apiManager.skipChatBot(p0)
    }

    override fun activatePromoCode(
        doctorId: Int,
        clinicId: Int,
        p2: PromoCode
    ): Call<EntityResponse<Subscriptions>> {
        return apiManager.activatePromoCode(doctorId, clinicId, p2)
    }

    override fun addFCMToken(p0: FCMToken): Call<ResponseBody> {
        return apiManager.addFCMToken(p0)
    }

    override fun addPhoto(
        p0: Int,
        p1: MultipartBody.Part
    ): Call<EntityResponse<MedCardResponse>> {
        return apiManager.addPhoto(p0, p1)
    }

    override fun appointmentPay(p0: Int): Call<EntityResponse<PaymentResponse>> {
        return apiManager.appointmentPay(p0)
    }

    /**
     * Nullable here; accessToken(), getCallToken and getSocketContext return the same value with
     * null turned into an empty string.
     */
    override fun getAccessToken(): String? {
        return preferences.getAccessToken()
    }

    override fun setLocale(p0: String) {
        preferences.setLocale(p0)
    }

    override fun setCrashReporting(p0: Boolean) {
        preferences.setCrashReporting(p0)
    }

    override fun setRememberMe(p0: Boolean) {
        preferences.setRememberMe(p0)
    }

    /**
     * Stores a title bundle: if insertIgnore reports -1, the plain insert is tried with the same
     * object on the same thread.
     */
    override fun saveTitleBundle(p0: TitleBundle) {
        Thread(object : Runnable {
            override fun run() {
                if (dataBase.anamnesisDao()
                        .insertIgnore(p0) == -1L
                )
                    dataBase.anamnesisDao().insert(
                        p0
                    )
            }
        }).start()
    }

    override fun isUserRegistered(): Boolean {
        return preferences.isUserRegistered()
    }

    /**
     * Writes the in-memory bookingInProgress flag, not a preference; setDebugMode2 is the one that
     * persists.
     */
    override fun setDebugMode(p0: Boolean) {
        bookingInProgress = p0
    }

    override fun setGuestMode(p0: Boolean) {
        preferences.setGuestMode(p0)
    }

    override fun subscriptionFishkaSms(
        clinicId: Int,
        p1: Int,
        p2: BonusesRequest
    ): Call<PayBonusesResponse> {
        return apiManager.subscriptionFishkaSms(clinicId, p1, p2)
    }

    override fun getPersonalDoctors(): List<DoctorEntity2> {
        return dataBase.personalDoctorDao().getAll()
    }

    override fun isAutoLogin(): Boolean {
        return preferences.isAutoLogin()
    }

    override fun isGuestMode(): Boolean {
        return preferences.isGuestMode()
    }

    /**
     * Public and not part of the interface; it is also called during construction to seed
     * notificationsEnabledLive.
     */
    fun isNotificationsPref(): Boolean {
        return preferences.isNotificationsPref()
    }

    override fun isAnalyticsEnabled(): Boolean {
        return preferences.isAnalyticsEnabled()
    }

    /**
     * postValue can be called from any thread, but the new value reaches observers only on a later
     * main-thread turn, while the preference is written right away.
     */
    override fun setNotificationsEnabled2(p0: Boolean) {
        notificationsEnabledLive.postValue(p0)
        preferences.setNotificationsEnabled2(p0)
    }

    override fun setDebugMode2(p0: Boolean) {
        preferences.setDebugMode2(p0)
    }

    override fun getFishkaSubscriptions(): SubscriptionsList {
        return preferences.getFishkaSubscriptions()
    }

    /**
     * Every call also clears syncPending, so marking the session active or inactive ends any
     * loading state as well.
     */
    override fun setAvailable(p0: Boolean) {
        Logger.d("UserSession", "Set to $p0")
        setLoading(false)
        sessionActive = p0
    }

    /**
     * Posts to the holder behind observeLoading and persists the flag; the holder's first value
     * came from isRememberedSession, not from this preference.
     */
    override fun setBiometricEnabled(p0: Boolean) {
        biometricEnabledLive.postValue(p0)
        preferences.setBiometricEnabled(p0)
    }

    override fun fishkaRegistration(p0: FishkaFullRegistration): Call<ResponseBody> {
        return apiManager.fishkaRegistration(p0)
    }

    override fun findDrugs(
        p0: Int,
        p1: Int,
        p2: String,
        p3: String
    ): Call<Response<Drugs>> {
        return apiManager.findDrugs(p0, p1, p2, p3)
    }

    override fun updateAddress(
        p0: Int,
        p1: AddressRequest
    ): Call<EntityResponse<AddressResponse>> {
        return apiManager.updateAddress(p0, p1)
    }

    override fun updateCard(
        p0: Int,
        p1: MedCardData
    ): Call<EntityResponse<MedCardResponse>> {
        return apiManager.updateCard(p0, p1)
    }

    override fun logout(p0: LogoutRequest): Call<ResponseBody> {
        return apiManager.logout(p0)
    }

    /**
     * Replaces all banners: deleteAll runs first, then each banner is inserted, with the plain
     * insert as a second try on -1, all on the same thread.
     */
    override fun saveBanners(p0: ArrayList<BannerItem>) {
        Thread(object : Runnable {
            override fun run() {
                dataBase.bannerDao().deleteAll()
                p0.forEach {
                    if (dataBase.bannerDao()
                            .insertIgnore(it) == -1L
                    ) dataBase.bannerDao()
                        .insert(it)
                }
            }
        }).start()
    }

    override fun orderDrugs(p0: DrugsOrder): Call<EntityResponse<DrugsBookingInfo>> {
        return apiManager.orderDrugs(p0)
    }

    /**
     * Runs on the caller's thread; clearMessages does the same deleteByType call.
     */
    override fun deleteMessages(p0: Int) {
        dataBase.chatDao().deleteByType(p0)
    }

    override fun observeAppointmentsForCard(p0: Long): LiveData<List<ChatItem>> {
        // Each emission of the appointment table is scanned, and the result carries the matches of
        // that emission.
        return dataBase.appointmentDao().observeAll().map { list: List<ChatItem>? ->
            val matches = ArrayList<ChatItem>()
            // an item is added once for every attended patient with this card id
            list?.forEach { item ->
                item.patients?.forEach { patient ->
                    if (patient.cardId == p0) {
                        matches.add(item)
                    }
                }
            }
            // For a list [A with cards 5 and 9, B with card 9], p0 = 9 gives [A, B], while p0 = 4
            // gives an empty list; a null list also gives an empty list.
            matches
        }
    }

    /**
     * Returns the notifications holder, which the notificationsEnabled setter and
     * setNotificationsEnabled2 post to.
     */
    override fun observeConnected(): LiveData<Boolean?> {
        return notificationsEnabledLive
    }

    /**
     * insertAll for the whole list on a new thread; clearNotifications and deleteNotification
     * remove rows from the same table.
     */
    override fun saveNotifications(p0: ArrayList<AttendanceRecord>) {
        Thread(object : Runnable {
            override fun run() {
                dataBase.notificationsDao().insertAll(p0)
            }
        }).start()
    }

    override fun insertMessageAsync(p0: ChatMessage2, p1: ((Long) -> Unit)?) {
        Thread(object : Runnable {
            override fun run() {
                // i is the raw insertIgnore result. Under the -1 check used elsewhere in this
                // class, -1 means the message was not added, and the callback still receives it.
                // The support chat's messages wait for their server id under the placeholder "0": each
                // pending row gets its own, as chat_table's message_id is unique (a second would be dropped).
                val i = dataBase.chatDao().insertMessage(if (p0.id == "0") p0.copy(id = "0:" + java.util.UUID.randomUUID()) else p0)
                // The callback is posted to the main looper, so it can update views directly; a
                // null callback still gets a post, and it does nothing.
                Handler(Looper.getMainLooper()).post(object : Runnable {
                    override fun run() {
                        p1?.invoke(i)
                    }
                })
            }
        }).start()
    }

    override fun updateFCMToken(
        oldToken: String,
        p: FCMToken
    ): Single<ResponseBody> {
        return apiManager.updateFCMToken(oldToken, p)
    }

    override fun saveAddress(p0: AddressRequest): Call<EntityResponse<AddressResponse>> {
        return apiManager.saveAddress(p0)
    }

    override fun removeConsultation(p0: Int): Call<ResponseBody> {
        return apiManager.removeConsultation(p0)
    }

    /**
     * Each appointment goes through insertIgnore first, then a plain insert when that returns -1,
     * in list order on one thread.
     */
    override fun saveAppointments(p0: ArrayList<ChatItem>) {
        Thread(object : Runnable {
            override fun run() {
                p0.forEach {
                    if (dataBase.appointmentDao()
                            .insertIgnore(it) == -1L
                    ) dataBase.appointmentDao()
                        .insert(it)
                }
            }
        }).start()
    }

    override fun fetchCurrentDoctor(): MutableLiveData<CurrentCallingDoctor> {
        return callingDoctor
    }

    override fun saveSession(p0: MedCard) {
        // The map is updated on the caller's thread before the row write is queued, so the number
        // is already there when the saved row is first emitted to observeMedCard.
        if (p0.documentNumber.isNotEmpty()) documentNumbers[p0.userId] = p0.documentNumber
        cardWrites.execute(object : Runnable {
            override fun run() {
                // Runs on the card executor, so it stays ordered after any clearCards queued
                // before it; a -1 from insertUser turns the write into an update of the existing
                // card.
                if (dataBase.userDao().insertUser(p0) == -1L)
                    dataBase.userDao().updateUser(p0)
            }
        })
    }

    /**
     * Starts true on a fresh install and is stored, so it survives restarts.
     */
    override var isFirstLaunch: Boolean
        get() = preferences.isFirstLaunch()
        set(p0) {
            preferences.setFirstLaunch(p0)
        }

    override fun getSelectedCityName(): String? {
        return preferences.getSelectedCityName()
    }

    override fun fetchChatDoctor(): MutableLiveData<DoctorEntity> {
        return selectedDoctor
    }

    /**
     * A blocking read on the caller's thread; it returns null when there is no appointment with
     * that id.
     */
    override fun getAppointmentById(p0: Int): ChatItem?{
        return dataBase.appointmentDao().getById(p0)
    }

    /**
     * Adds relations without clearing; saveRelations deletes all relations first.
     */
    override fun insertRelations(p0: ArrayList<AttachmentEntity>) {
        Thread(object : Runnable {
            override fun run() {
                dataBase.relationDao().insertAll(p0)
            }
        }).start()
    }

    /**
     * Both the LiveData and its value can be null; the doctorDao getDoctor call is returned as it
     * is.
     */
    override fun observePatient(p0: Int): LiveData<DoctorEntity?>? {
        return dataBase.doctorDao().getDoctor(p0)
    }

    override fun setAnalyticsEnabled(p0: Boolean) {
        preferences.setAnalyticsEnabled(p0)
    }

    /**
     * Read only once, to seed biometricEnabledLive at construction.
     */
    fun isRememberedSession(): Boolean {
        return preferences.isRememberedSession()
    }

    override fun fetchUnreadCount(): MutableLiveData<Int> {
        return badgeCount
    }

    override fun observeSpecialtiesByPriority(): LiveData<List<ItemEntity>> {
        return dataBase.specialityDao().observeCurrent()
    }

    /**
     * Shares cacheValid with isOnline; there is no separate stored setting.
     */
    override var autoRefresh: Boolean
        get() = cacheValid
        set(p0) {
            cacheValid = p0
        }

    override fun clearNotifications() {
        Thread(object : Runnable {
            override fun run() {
                dataBase.notificationsDao().deleteAll()
            }
        }).start()
    }

    override fun observeBanners(): LiveData<List<BannerItem>> {
        return dataBase.bannerDao().observeAll()
    }

    /**
     * This outer thread only loops; each saveAppointment starts one more thread, so n addresses
     * use n + 1 threads, and the rows land in no fixed order.
     */
    override fun saveAddresses(p0: ArrayList<AddressEntity>) {
        Thread(object : Runnable {
            override fun run() {
                p0.forEach { saveAppointment(it) }
            }
        }).start()
    }

    override fun observeAppointment(p0: Int): LiveData<AddressEntity?> {
        return dataBase.recordViewModel().getItem(p0)
    }

    override fun setRefreshToken(p0: String) {
        preferences.setRefreshToken(p0)
    }

    override fun setUserName(p0: String) {
        preferences.setUserName(p0)
    }

    /**
     * Deletes on the caller's thread, unlike deleteNotification and the other threaded deletes.
     */
    override fun deleteMessage(p0: ChatMessage2) {
        dataBase.chatDao().delete(p0)
    }

    override fun setSubscriptionsList(p0: SubscriptionsList) {
        preferences.setSubscriptionsList(p0)
    }

    override fun observeMedCardsByIds(p0: Array<Long>): LiveData<List<MedCard>> {
        return dataBase.userDao().getUsersByIds(p0)
    }

    override fun observeMedCards(): LiveData<List<MedCard>> {
        return dataBase.userDao().getAllUsers()
    }

    /**
     * The TokenChange holds p0 as given, null included, and the same value is then stored.
     */
    override fun setToken(p0: String?) {
        val tokenChange = TokenChange()
        tokenChange.token = p0
        // the event is created only for what its constructor does
        Event(tokenChange, true)
        preferences.setToken(p0)
    }

    override fun fetchTimerText(): MutableLiveData<String> {
        return timerText
    }

    /**
     * Resets the text, drops any pending tick, then starts one new chain, so repeated calls never
     * leave two chains running. It sets the value directly, so it must run on the main thread.
     */
    override fun restartTimer() {
        timerText.value = "00:00"
        timerHandler.removeCallbacks(timerTickTask)
        startTimer()
    }

    /**
     * Posts a single tick; calling it again without removeCallbacks starts a second chain, and the
     * text then advances twice per second.
     */
    fun startTimer() {
        timerHandler.postDelayed(timerTickTask, 1000L)
    }

    fun clearSessionPrefs() {
        preferences.clearSessionPrefs()
    }

    /**
     * Replaces the holder rather than its value, so earlier observers keep watching the old
     * holder.
     */
    fun setCallingDoctor(doctor: MutableLiveData<CurrentCallingDoctor>) {
        callingDoctor = doctor
    }

    /**
     * True for every CallStatus other than NONE.
     */
    override fun hasActiveCall(): Boolean {
        return sessionState != CallStatus.NONE
    }

    override fun isRefreshing(): Boolean {
        return needsRefresh
    }

    override fun isSessionActive(): Boolean {
        return sessionActive
    }

    /**
     * Goes through setAvailable, so it also clears syncPending.
     */
    override fun setSessionActive(active: Boolean) {
        setAvailable(active)
    }

    override fun isAvailable(): Boolean {
        return sessionActive
    }

    /**
     * Resets bookingInProgress, so isAuthenticated returns false afterwards.
     */
    override fun prepare() {
        bookingInProgress = false
    }

    override fun refreshAll() {
        // Clears the call state once a call ends: no listener, no calling doctor, timer stopped.
        sessionState = CallStatus.NONE
        clearSession()
    }

    override fun clearCache() {
        // The appointments and doctors that were loaded in the old language are dropped.
        Thread(object : Runnable {
            override fun run() {
                // The doctor delete and the doctorSpecialty refresh run in that order on one new
                // thread.
                dataBase.doctorDao().deleteAll()
                dataBase.doctorSpecialtyDao().refresh()
            }
        }).start()
    }

    override fun clearMessages(chatId: Int) {
        dataBase.chatDao().deleteByType(chatId)
    }

    /**
     * A synchronous update on the caller's thread; updateMessage does the same on a new thread.
     */
    override fun replaceMessage(consultation: ChatMessage2) {
        dataBase.chatDao().updateMessage(consultation)
    }

    /**
     * Inserts on a new thread without the placeholder-id rewrite that insertMessageAsync applies,
     * and reports no result.
     */
    override fun saveMessage(message: ChatMessage2) {
        Thread(object : Runnable {
            override fun run() {
                dataBase.chatDao().insertMessage(message)
            }
        }).start()
    }

    /**
     * Goes through clearCards, so it is queued on the card executor and stays ordered with
     * saveMedCard.
     */
    override fun clearSessions() {
        clearCards()
    }

    override fun saveMedCard(card: MedCard) {
        saveSession(card)
    }

    /** The cards' document numbers as the API gave them (the `user` table has no column for them); a card saved without one keeps its number. */
    private val documentNumbers = java.util.concurrent.ConcurrentHashMap<Long, String>()

    /**
     * Each emitted card is copied with the number from documentNumbers, or an empty string when
     * none is stored. A null row stays null even though the cast types the result as non-null.
     */
    override fun observeMedCard(id: Long): LiveData<MedCard> {
        @Suppress("UNCHECKED_CAST")
        return observeSession(id).map { card: MedCard? -> card?.copy(documentNumber = documentNumbers[card.userId].orEmpty()) } as LiveData<MedCard>
    }

    override fun observeCurrentCard(): LiveData<MedCard?> {
        return observeCurrentSession()
    }

    /**
     * Same result as observeAppointmentsForCard, with the same duplicate-per-patient behaviour.
     */
    override fun observePatientCards(cardId: Long): LiveData<List<ChatItem>> {
        return observeAppointmentsForCard(cardId)
    }

    override fun insertAddress(address: AddressEntity) {
        saveAppointment(address)
    }

    override fun observeAddress(id: Int): LiveData<AddressEntity?> {
        return observeAppointment(id)
    }

    /**
     * Both insertDoctor and updateConsultationDoctor go through attachAttendedPatients, so they
     * behave the same way.
     */
    override fun insertDoctor(doctor: DoctorEntity, patients: ArrayList<AttendedPatient>) {
        attachAttendedPatients(doctor, patients)
    }

    override fun updateConsultationDoctor(doctor: DoctorEntity, patients: ArrayList<AttendedPatient>) {
        attachAttendedPatients(doctor, patients)
    }

    /**
     * Each doctor is inserted in list order on one thread, with a plain insert as the second step
     * when insertIgnore returns -1.
     */
    override fun savePersonalDoctors(doctors: ArrayList<DoctorEntity2>) {
        Thread(object : Runnable {
            override fun run() {
                doctors.forEach {
                    if (dataBase.personalDoctorDao().insertIgnore(it) == -1L)
                        dataBase.personalDoctorDao().insert(it)
                }
            }
        }).start()
    }

    /**
     * The delete and insertAll run in order on one thread, so after it completes, the table holds
     * exactly this list.
     */
    override fun saveRelations(relations: ArrayList<AttachmentEntity>) {
        Thread(object : Runnable {
            override fun run() {
                dataBase.relationDao().deleteAll()
                dataBase.relationDao().insertAll(relations)
            }
        }).start()
    }

    override fun anamnesisAppointmentId(): MutableLiveData<Int> {
        return anamnesisAppointment
    }

    override fun chatDoctor(): MutableLiveData<DoctorEntity> {
        // The holder that fetchChatDoctor hands out.
        return selectedDoctor
    }

    override fun consultationStatus(): MutableLiveData<FCMConsultationStatus> {
        return consultationStatus
    }

    override fun currentCallingDoctor(): MutableLiveData<CurrentCallingDoctor> {
        return callingDoctor
    }

    // The finished consultation that a "done" push names (anamnesisAppointmentId), which the chat asks to rate.
    override val unreadCount: MutableLiveData<Int>
        get() = anamnesisAppointment

    override fun setCallId(id: Int) {
        callId = id
    }

    /**
     * Widens callId to Long; it reads -1 until setCallId is called.
     */
    override fun getConsultationId(): Long {
        return callId.toLong()
    }

    /**
     * The call is signalled with the user's access token.
     */
    override fun getCallToken(): String {
        return accessToken()
    }

    override fun setVideoCall(video: Boolean) {
        videoCall = video
    }

    override fun isVideoCall(): Boolean {
        return videoCall
    }

    override fun isVideoCallEnabled(): Boolean {
        return videoCall
    }

    /**
     * Returns an empty string when no access token is stored.
     */
    override fun accessToken(): String {
        return getAccessToken().orEmpty()
    }

    /**
     * Goes through setToken, so the TokenChange event is created here too.
     */
    override fun setAccessToken(token: String) {
        setToken(token)
    }

    override fun savedRefreshToken(): String {
        return getRefreshToken()
    }

    /**
     * Returns the same access token as accessToken() and getCallToken.
     */
    override fun getSocketContext(): String {
        return accessToken()
    }

    override val token: String
        get() = preferences.getFcmToken()

    /**
     * setFcmToken and saveFcmToken write the same preference; the token property reads it back.
     */
    override fun setFcmToken(token: String) {
        preferences.setFcmToken(token)
    }

    override fun saveFcmToken(token: String) {
        preferences.setFcmToken(token)
    }

    override fun setFcmTokenUpdateNeeded(needed: Boolean) {
        preferences.setFcmTokenUpdateNeeded(needed)
    }

    /**
     * Backed by the same preference as setFcmTokenUpdateNeeded.
     */
    override var isTokenUpdateNeeded: Boolean
        get() = preferences.isFcmTokenUpdateNeeded()
        set(value) {
            preferences.setFcmTokenUpdateNeeded(value)
        }

    override fun shouldSendFcmToken(): Boolean {
        // Both must hold: the stored flag is set and a token is stored. A set flag with an empty
        // token gives false.
        return preferences.isFcmTokenUpdateNeeded() && token.isNotEmpty()
    }

    override fun getUserId(): Long {
        return preferences.getUserId()
    }

    override fun setUserId(id: Long) {
        preferences.setUserId(id)
    }

    /**
     * Widens the Int to Long and stores it under the same preference as the Long overload.
     */
    override fun setUserId(id: Int) {
        preferences.setUserId(id.toLong())
    }

    override fun getPassword(): String? {
        return preferences.getPassword()
    }

    /** A new PIN is the only way in until the fingerprint step is passed (setPinSet(false)). */
    override fun savePassword(password: String) {
        preferences.setPassword(password)
        // After this, isPasswordSet returns false, because the PIN-only mark is set; it turns true
        // only once setPinSet(false) is called and a non-empty password is stored.
        preferences.setPinSet(true)
    }

    /**
     * Whether the fingerprint unlocks too: a PIN is saved and the fingerprint step has cleared the
     * PIN-only mark, so the PIN screen offers the fingerprint prompt.
     */
    override fun isPasswordSet(): Boolean {
        return !preferences.isPinSet() && !preferences.getPassword().isNullOrEmpty()
    }

    /** true: the PIN is the only way in; false: the fingerprint unlocks too. */
    override fun setPinSet(set: Boolean) {
        preferences.setPinSet(set)
    }

    /**
     * Writes the logged-in preference, while isLoggedIn reads isUserRegistered instead.
     */
    override fun setLoggedIn(loggedIn: Boolean) {
        preferences.setLoggedIn(loggedIn)
    }

    /**
     * isLoggedIn and isRegisteredFlag both return the stored registration flag, the same value
     * isUserRegistered returns.
     */
    override fun isLoggedIn(): Boolean {
        return preferences.isUserRegistered()
    }

    override fun isRegisteredFlag(): Boolean {
        return preferences.isUserRegistered()
    }

    override var isOnBoardingShown: Boolean
        get() = preferences.isOnBoardingShown()
        set(value) {
            preferences.setOnBoardingShown(value)
        }

    /**
     * Kept only in memory: a new instance starts with null.
     */
    override var deepLink: String? = null

    override var isNotificationsVisible: Boolean
        get() = preferences.isNotificationsVisible()
        set(value) {
            preferences.setNotificationsVisible(value)
        }

    override fun setNotificationReceived(received: Boolean) {
        preferences.setNotificationReceived(received)
    }

    override fun setSupportMessageReceived(received: Boolean) {
        preferences.setSupportMessageReceived(received)
    }

    override fun getLocale(): String {
        // When no language is stored, the device's default locale language is used, so the result
        // is never null.
        return preferences.getLanguage() ?: java.util.Locale.getDefault().language
    }

    /**
     * Reads the same stored list as getFishkaSubscriptions, but typed as nullable here.
     */
    override fun getSubscriptions(): SubscriptionsList? {
        return preferences.getFishkaSubscriptions()
    }

    override fun setSubscriptions(subscriptions: SubscriptionsList?) {
        // Writes the same preference as setSubscriptionsList, and accepts null.
        preferences.setSubscriptionsList(subscriptions)
    }

}
