package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelsaza.apimodule.api.ApiManager
import com.pelsaza.apimodule.pojo.OnBoardingResponse
import com.pelsaza.apimodule.pojo.SubscriptionsList
import com.pelsaza.database.AttendedPatient
import com.pelsaza.mvvmbasemodule.pojo.CurrentCallingDoctor
import com.pelsaza.mvvmbasemodule.pojo.FCMConsultationStatus
import io.reactivex.Single
import unnamed.BaseViewModel.CallStatus

/**
 * Implementations also carry every ApiManager member, not only the data access declared here.
 * DataManager is the same interface under its other name.
 */
interface ConsultationRepository : ApiManager {

    fun observeTitleBundle(type: Int): LiveData<TitleBundle?>

    fun observeAddresses(): LiveData<List<AddressEntity>>

    fun observeAppointment(id: Int): LiveData<AddressEntity?>

    /**
     * The result is nullable, so callers must handle an id with no matching doctor.
     */
    fun getAppointmentById(id: Int): ChatItem?

    fun getMessageById(id: Long): ChatMessage2?

    fun deleteNotification(titleBundle: Long)

    fun saveTitleBundle(titleBundle: TitleBundle)

    fun updateMessage(consultation: ChatMessage2)

    fun replaceDoctor(doctor: DoctorEntity2, patient: DoctorEntity)

    fun attachAttendedPatients(doctor: DoctorEntity, patient: ArrayList<AttendedPatient>)

    fun saveNotifications(specialties: ArrayList<AttendanceRecord>)

    fun observeAppointmentById(id: Int): LiveData<ChatItem?>

    fun observeNotifications(): LiveData<List<AttendanceRecord>>

    fun startPolling()

    fun stopPolling()

    fun observeLoading(): LiveData<Boolean?>

    /**
     * onSuccess may be omitted; when given, it receives a Long after the consultation starts.
     */
    fun insertMessageAsync(code: ChatMessage2, onSuccess: ((Long) -> Unit)? = null)

    /**
     * This property is settable, so callers can replace the call status listener at any time.
     */
    var listener: CallStatus

    fun clearSpecialties()

    fun deleteMessages(id: Int)

    fun saveBanners(slots: ArrayList<BannerItem>)

    fun fetchTimerText(): MutableLiveData<String>

    fun fetchChatDoctor(): MutableLiveData<DoctorEntity>

    fun observePatient(id: Int): LiveData<DoctorEntity?>?

    fun clearDoctors()

    fun saveAppointments(doctors: ArrayList<ChatItem>)

    fun observeSession(id: Long): LiveData<MedCard?>

    fun observeCurrentSession(): LiveData<MedCard?>

    /**
     * The result is nullable, so callers must handle a code with no matching consultation.
     */
    fun findMessageByServerId(code: String): ChatMessage2?

    fun saveSpecialtiesPage(int: Boolean, useApi: ArrayList<ItemEntity>)

    fun saveDoctorSpecialties(logs: ArrayList<CityEntity>)

    fun observeStatusMessage(): LiveData<String?>

    fun deleteMessage(consultation: ChatMessage2)

    fun insertAppointment(doctor: ChatItem)

    fun observeRelations(): LiveData<List<AttachmentEntity>>

    fun clearSession()

    fun saveAllPatients(patient: ArrayList<DoctorEntity>)

    fun observeSpecialtiesByPriority(): LiveData<List<ItemEntity>>

    fun fetchCurrentDoctor(): MutableLiveData<CurrentCallingDoctor>

    fun clearNotifications()

    fun setToken(token: String?)

    /**
     * True while a call is incoming, outgoing or answered (the listener is not NONE).
     */
    fun hasActiveCall(): Boolean

    var autoRefresh: Boolean

    fun observeConnected(): LiveData<Boolean?>

    fun observeDoctors(): LiveData<List<DoctorEntity>>

    var notificationsEnabled: Boolean

    fun observeMessage(id: Long): LiveData<ChatMessage2?>

    /**
     * Returns a one-time Single, while observeMessages returns LiveData for the same type
     * filter.
     */
    fun loadSentMessages(type: Int): Single<List<ChatMessage2>>

    fun observeMessages(type: Int): LiveData<List<ChatMessage2>>

    fun refreshAll()

    fun observeDoctorsBySpecialtyIds(ids: List<Int>): LiveData<List<DoctorEntity>>

    fun fetchUnreadCount(): MutableLiveData<Int>

    /**
     * Loading and refreshing are two separate flags, each with its own setter and getter.
     */
    fun setLoading(isLoading: Boolean)

    fun isLoading(): Boolean

    fun setRefreshing(isLoading: Boolean)

    fun isRefreshing(): Boolean

    fun getPersonalDoctors(): List<DoctorEntity2>

    fun observeSpecialtyByEventName(code: String): LiveData<ItemEntity?>

    /**
     * Fetch onboarding
     */
    fun fetchOnboarding(): MutableLiveData<List<OnBoardingResponse>>

    fun insertChatMessage(consultation: ChatMessage2)

    fun observeMedCards(): LiveData<List<MedCard>>

    fun saveAppointment(appointment: AddressEntity)

    fun saveSession(consultation: MedCard)

    fun fetchConsultationStatus(): MutableLiveData<FCMConsultationStatus>

    fun clearConclusions()

    fun clearCache()

    fun setAvailable(available: Boolean)

    /**
     * Takes an Array of Long ids, unlike observeDoctorsBySpecialtyIds, which takes a List of Int.
     */
    fun observeMedCardsByIds(ids: Array<Long>): LiveData<List<MedCard>>

    fun loadFailedMessages(type: Int): Single<List<ChatMessage2>>

    /**
     * The Single fails with EmptyResultSetException when no doctor has this id.
     */
    fun loadDoctor(id: Int): Single<DoctorEntity>

    fun observeAllSpecialties(): LiveData<List<ItemEntity>>

    fun observeAppointmentsPage(type: Int, page: Int): LiveData<List<ChatItem>>

    /**
     *  Set debug mode
     */
    fun setDebugMode(debug: Boolean)

    fun saveAddresses(appointments: ArrayList<AddressEntity>)

    fun isOnline(): Boolean

    fun observeBanners(): LiveData<List<BannerItem>>

    fun insertRelations(notifications: ArrayList<AttachmentEntity>)

    fun observeAppointmentsForCard(id: Long): LiveData<List<ChatItem>>

    fun isRegistered(): Boolean

    fun clearRelations()

    fun restartTimer()

    fun isAuthenticated(): Boolean

    fun isConnected(): Boolean

    fun isSessionActive(): Boolean

    fun setSessionActive(active: Boolean)

    fun isAvailable(): Boolean

    /**
     * Resets the in-memory booking state before a booking flow starts.
     */
    fun prepare()

    // Chat messages, medical cards, addresses, doctors and relations kept in the DataBase.

    fun clearMessages(chatId: Int)

    fun replaceMessage(consultation: ChatMessage2)

    fun saveMessage(message: ChatMessage2)

    fun clearSessions()

    fun clearCards()

    fun saveMedCard(card: MedCard)

    fun observeMedCard(id: Long): LiveData<MedCard>

    fun observeCurrentCard(): LiveData<MedCard?>

    fun observePatientCards(cardId: Long): LiveData<List<ChatItem>>

    fun insertAddress(address: AddressEntity)

    fun observeAddress(id: Int): LiveData<AddressEntity?>

    fun insertDoctor(doctor: DoctorEntity, patients: ArrayList<AttendedPatient>)

    fun updateConsultationDoctor(doctor: DoctorEntity, patients: ArrayList<AttendedPatient>)

    fun savePersonalDoctors(doctors: ArrayList<DoctorEntity2>)

    fun saveRelations(relations: ArrayList<AttachmentEntity>)

    // Holders that push messages and calls fill in and screens observe.

    fun anamnesisAppointmentId(): MutableLiveData<Int>

    fun chatDoctor(): MutableLiveData<DoctorEntity>

    fun consultationStatus(): MutableLiveData<FCMConsultationStatus>

    fun currentCallingDoctor(): MutableLiveData<CurrentCallingDoctor>

    val unreadCount: MutableLiveData<Int>

    fun setCallId(id: Int)

    fun getConsultationId(): Long

    fun getCallToken(): String

    fun setVideoCall(video: Boolean)

    fun isVideoCall(): Boolean

    fun isVideoCallEnabled(): Boolean

    // Session settings kept in SessionPreferences.

    fun getAccessToken(): String?

    /**
     * The access token, or an empty string when there is none.
     */
    fun accessToken(): String

    fun setAccessToken(token: String)

    fun setToken2(token: String)

    /**
     * The refresh token, or an empty string when there is none.
     */
    fun getRefreshToken(): String

    fun savedRefreshToken(): String

    fun setRefreshToken(token: String)

    /**
     * The access token the support chat's socket authenticates with.
     */
    fun getSocketContext(): String

    /**
     * The device's FCM token, empty until one is known; the doctor's chat socket authenticates with it.
     */
    val token: String

    fun setFcmToken(token: String)

    fun saveFcmToken(token: String)

    fun setFcmTokenUpdateNeeded(needed: Boolean)

    /**
     * True while the FCM token still has to be sent; cleared once the server took it.
     */
    var isTokenUpdateNeeded: Boolean

    fun shouldSendFcmToken(): Boolean

    fun getUserId(): Long

    fun setUserId(id: Long)

    fun setUserId(id: Int)

    fun getPassword(): String?

    fun savePassword(password: String)

    fun isPasswordSet(): Boolean

    fun setPinSet(set: Boolean)

    fun setLoggedIn(loggedIn: Boolean)

    fun isLoggedIn(): Boolean

    fun isRegisteredFlag(): Boolean

    fun isUserRegistered(): Boolean

    var isFirstLaunch: Boolean

    var isOnBoardingShown: Boolean

    var isNotificationsVisible: Boolean

    fun setNotificationReceived(received: Boolean)

    fun setSupportMessageReceived(received: Boolean)

    /**
     * The link that opened the app (a type name or a subscription period), kept from the splash
     * screen until the main screen, past the PIN, opens what it names.
     */
    var deepLink: String?

    val language: String?

    fun getLocale(): String

    fun setLocale(locale: String)

    fun getPhoneNumber(): String?

    fun setPhoneNumber(pn: String?)

    fun getUserName(): String?

    fun setUserName(name: String)

    fun getLastSyncTime(): Long

    fun setLastSyncTime(time: Long)

    fun setSelectedCityId(id: Int)

    fun getSelectedCityName(): String?

    fun isGuestMode(): Boolean

    fun setGuestMode(guest: Boolean)

    fun isAutoLogin(): Boolean

    fun setRememberMe(remember: Boolean)

    fun isAnalyticsEnabled(): Boolean

    fun setAnalyticsEnabled(enabled: Boolean)

    fun setCrashReporting(enabled: Boolean)

    fun setDebugMode2(debug: Boolean)

    fun setNotificationsEnabled2(enabled: Boolean)

    fun setBiometricEnabled(enabled: Boolean)

    fun getSubscriptions(): SubscriptionsList?

    fun setSubscriptions(subscriptions: SubscriptionsList?)

    fun getFishkaSubscriptions(): SubscriptionsList

    fun setSubscriptionsList(subscriptions: SubscriptionsList)
}
