package unnamed

import androidx.lifecycle.LiveData
import com.pelsaza.apimodule.api.ApiManager
import com.pelsaza.apimodule.pojo.OnBoardingResponse
import com.pelsaza.database.AttendedPatient
import com.pelsaza.mvvmbasemodule.pojo.CurrentCallingDoctor
import com.pelsaza.mvvmbasemodule.pojo.FCMConsultationStatus

/**
 * Implementations also carry every ApiManager and ViewModelBase member, not only the data access
 * declared here.
 */
interface ConsultationRepository : ViewModelBase, ApiManager {

    fun observeTitleBundle(type: Int): LiveData<TitleBundle>

    fun observeAppointments(): LiveData<List<AddressEntity>>

    fun observeAppointment(id: Int): LiveData<AddressEntity>

    /**
     * The result is nullable, so callers must handle an id with no matching doctor.
     */
    fun getDoctorById(id: Int): ChatItem?

    fun getConsultationById(id: Long): ChatMessage2?

    fun deleteById(titleBundle: Long)

    fun saveTitleBundle(titleBundle: TitleBundle)

    fun updateConsultation(consultation: ChatMessage2)

    fun linkPatient(doctor: DoctorEntity2, patient: DoctorEntity)

    fun attachAttendedPatients(doctor: DoctorEntity, patient: ArrayList<AttendedPatient>)

    fun saveSpecialties(specialties: ArrayList<AttendanceRecord>)

    fun observeDoctor(id: Int): LiveData<ChatItem>

    fun observeSpecialties(): LiveData<List<AttendanceRecord>>

    fun startPolling()

    fun stopPolling()

    fun observeLoading(): LiveData<Boolean>

    /**
     * onSuccess may be omitted; when given, it receives a Long after the consultation starts.
     */
    fun startConsultation(code: ChatMessage2, onSuccess: ((Long) -> Unit)? = null)

    /**
     * This property is settable, so callers can replace the call status listener at any time.
     */
    var listener: CallManager.CallStatus

    fun cancelRequests()

    fun dismissNotification(id: Int)

    fun saveSlots(slots: ArrayList<BannerItem>)

    fun fetchToken(): LiveEvent<String>

    fun fetchPatient(): LiveEvent<DoctorEntity>

    fun observePatient(id: Int): LiveData<DoctorEntity>

    fun resetSession()

    fun saveDoctors(doctors: ArrayList<ChatItem>)

    fun observeSession(id: Long): LiveData<MedCard>

    fun observeCurrentSession(): LiveData<MedCard>

    /**
     * The result is nullable, so callers must handle a code with no matching consultation.
     */
    fun findConsultationByCode(code: String): ChatMessage2?

    fun updateFilters(int: Boolean, useApi: ArrayList<ItemEntity>)

    fun saveCallLogs(logs: ArrayList<CityEntity>)

    fun observeStatusMessage(): LiveData<String>

    fun deleteConsultation(consultation: ChatMessage2)

    fun saveDoctor(doctor: ChatItem)

    fun observeNotifications(): LiveData<List<AttachmentEntity>>

    fun clearSession()

    fun saveAllPatients(patient: ArrayList<DoctorEntity>)

    fun observeChatMessages(): LiveData<List<ItemEntity>>

    fun fetchCurrentDoctor(): LiveEvent<CurrentCallingDoctor>

    fun clearMessages()

    fun setToken(token: String)

    /**
     * Callers can only read this; nothing in this interface sets it.
     */
    val hasActiveCall: Boolean

    fun setAutoRefresh(refresh: Boolean)

    fun observeConnected(): LiveData<Boolean>

    fun observePatients(): LiveData<List<DoctorEntity>>

    var notificationsEnabled: Boolean

    fun observeConsultation(id: Long): LiveData<ChatMessage2>

    fun inClearSession()

    /**
     * Returns a one-time RxSingle, while observeConsultations returns LiveData for the same type
     * filter.
     */
    fun loadConsultations(type: Int): RxSingle<List<ChatMessage2>>

    fun observeConsultations(type: Int): LiveData<List<ChatMessage2>>

    fun refreshAll()

    fun observePatientsByIds(ids: List<Int>): LiveData<List<DoctorEntity>>

    fun fetchUnreadCount(): LiveEvent<Int>

    /**
     * Loading and refreshing are two separate flags, each with its own setter and getter.
     */
    fun setLoading(isLoading: Boolean)

    fun isLoading(): Boolean

    fun setRefreshing(isLoading: Boolean)

    fun isRefreshing(): Boolean

    fun getCallEvents(): List<DoctorEntity2>

    fun observeMessageByCode(code: String): LiveData<ItemEntity>

    /**
     * Fetch onboarding
     */
    fun fetchOnboarding(): LiveEvent<List<OnBoardingResponse>>

    fun insertConsultation(consultation: ChatMessage2)

    fun observeSessions(): LiveData<List<MedCard>>

    fun saveAppointment(appointment: AddressEntity)

    fun saveSession(consultation: MedCard)

    fun fetchConsultationStatus(): LiveEvent<FCMConsultationStatus>

    fun resetFilters()

    fun clearCache()

    fun setAvailable(available: Boolean)

    /**
     * Takes an Array of Long ids, unlike observePatientsByIds, which takes a List of Int.
     */
    fun observeByIds(ids: Array<Long>): LiveData<List<MedCard>>

    fun loadConsultationsByStatus(type: Int): RxSingle<List<ChatMessage2>>

    /**
     * The Single's element type is nullable, so it can emit null for a patient.
     */
    fun loadPatient(id: Int): RxSingle<DoctorEntity?>

    fun observeMessages(): LiveData<List<ItemEntity>>

    fun observeDoctorsPage(type: Int, page: Int): LiveData<List<ChatItem>>

    /**
     *  Set debug mode
     */
    fun setDebugMode(debug: Boolean)

    fun saveAppointments(appointments: ArrayList<AddressEntity>)

    fun isOnline(): Boolean

    fun observeSlots(): LiveData<List<BannerItem>>

    fun saveNotifications(notifications: ArrayList<AttachmentEntity>)

    fun observeDoctorsForSession(id: Long): LiveData<List<ChatItem>>

    val isRegistered: Boolean
}
