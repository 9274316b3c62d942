/*
 * Keeps the login session and app-wide switches in one private SharedPreferences file, each value
 * under a fixed key from the companion object. Each getter reads one key and supplies its own
 * default when the key is absent. Each setter writes one key through apply, except setToken2,
 * which uses commit. The subscriptions list is the only structured value: it is kept as Gson JSON
 * and parsed again on every read. A getter and a setter belong together when they use the same key
 * constant, as setRememberMe and isAutoLogin do.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.pelsaza.apimodule.pojo.SubscriptionsList

/**
 * The session's settings in SharedPreferences: tokens, user id, PIN, locale and the flags the
 * screens read and write. clearSessionPrefs removes what belongs to the logged-in user and keeps
 * the device settings (language, first launch, onboarding, analytics).
 */
class SessionPreferences(context: Context) {

    /**
     * Android hands back the same SharedPreferences object for a given file name within the
     * process, so separate SessionPreferences instances see each other's writes at once.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Used only to turn the subscriptions list into JSON and back.
     */
    private val gson = Gson()

    fun getAccessToken(): String? = prefs.getString(KEY_ACCESS_TOKEN, null)

    /**
     * apply changes the in-memory values at once and saves to disk in the background; a null token
     * removes the key, so getAccessToken returns null afterwards.
     */
    fun setToken(token: String?) = prefs.edit().putString(KEY_ACCESS_TOKEN, token).apply()

    /**
     * Stores the access token at once (commit), for callers that read it back right away from
     * another thread.
     */
    fun setToken2(token: String) {
        // commit saves on the calling thread before returning; its success flag is dropped here.
        prefs.edit().putString(KEY_ACCESS_TOKEN, token).commit()
    }

    fun getRefreshToken(): String? = prefs.getString(KEY_REFRESH_TOKEN, null)

    fun setRefreshToken(token: String?) = prefs.edit().putString(KEY_REFRESH_TOKEN, token).apply()

    /**
     * -1 stands for no stored user, as before login or after clearSessionPrefs.
     */
    fun getUserId(): Long = prefs.getLong(KEY_USER_ID, -1L)

    fun setUserId(id: Long) = prefs.edit().putLong(KEY_USER_ID, id).apply()

    /**
     * Reads the pin key that setPassword writes; null when none is stored.
     */
    fun getPassword(): String? = prefs.getString(KEY_PIN, null)

    fun setPassword(pin: String?) = prefs.edit().putString(KEY_PIN, pin).apply()

    /** Whether the PIN is the only way in (the fingerprint step not passed). */
    fun isPinSet(): Boolean = prefs.getBoolean(KEY_PIN_SET, false)

    fun setPinSet(set: Boolean) = prefs.edit().putBoolean(KEY_PIN_SET, set).apply()

    /**
     * Reads logged_in, the key setLoggedIn writes; false until it is first set.
     */
    fun isUserRegistered(): Boolean = prefs.getBoolean(KEY_LOGGED_IN, false)

    fun setLoggedIn(loggedIn: Boolean) = prefs.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply()

    fun getPhoneNumber(): String? = prefs.getString(KEY_PHONE, null)

    fun setPhoneNumber(phone: String?) = prefs.edit().putString(KEY_PHONE, phone).apply()

    fun getUserName(): String? = prefs.getString(KEY_USER_NAME, null)

    fun setUserName(name: String) = prefs.edit().putString(KEY_USER_NAME, name).apply()

    /**
     * 0 until a sync time has been stored, and again after clearSessionPrefs.
     */
    fun getLastSyncTime(): Long = prefs.getLong(KEY_LAST_SYNC, 0L)

    fun setLastSyncTime(time: Long) = prefs.edit().putLong(KEY_LAST_SYNC, time).apply()

    fun setSelectedCityId(id: Int) = prefs.edit().putInt(KEY_CITY_ID, id).apply()

    fun getSelectedCityName(): String? = prefs.getString(KEY_CITY_NAME, null)

    fun isGuestMode(): Boolean = prefs.getBoolean(KEY_GUEST, false)

    fun setGuestMode(guest: Boolean) = prefs.edit().putBoolean(KEY_GUEST, guest).apply()

    /**
     * Reads remember_me, so setRememberMe(true) makes this return true.
     */
    fun isAutoLogin(): Boolean = prefs.getBoolean(KEY_REMEMBER_ME, false)

    fun setRememberMe(remember: Boolean) = prefs.edit().putBoolean(KEY_REMEMBER_ME, remember).apply()

    /**
     * Defaults to true, and clearSessionPrefs leaves this key alone, so analytics stays on across
     * logouts unless switched off.
     */
    fun isAnalyticsEnabled(): Boolean = prefs.getBoolean(KEY_ANALYTICS, true)

    fun setAnalyticsEnabled(enabled: Boolean) = prefs.edit().putBoolean(KEY_ANALYTICS, enabled).apply()

    fun setCrashReporting(enabled: Boolean) = prefs.edit().putBoolean(KEY_CRASH_REPORTING, enabled).apply()

    fun setDebugMode2(debug: Boolean) = prefs.edit().putBoolean(KEY_DEBUG, debug).apply()

    /** Whether the support chat is connecting (its tab waits meanwhile): the repository's observeConnected. */
    fun isNotificationsPref(): Boolean = prefs.getBoolean(KEY_NOTIFICATIONS, false)

    /**
     * Writes support_chat_connecting, the same key isNotificationsPref reads.
     */
    fun setNotificationsEnabled2(enabled: Boolean) = prefs.edit().putBoolean(KEY_NOTIFICATIONS, enabled).apply()

    /**
     * Whether the user unlocks with a fingerprint instead of the PIN.
     */
    fun isRememberedSession(): Boolean = prefs.getBoolean(KEY_BIOMETRIC, false)

    /**
     * Writes biometric_enabled, the key isRememberedSession reads; clearSessionPrefs removes it.
     */
    fun setBiometricEnabled(enabled: Boolean) = prefs.edit().putBoolean(KEY_BIOMETRIC, enabled).apply()

    fun getLanguage(): String? = prefs.getString(KEY_LANGUAGE, null)

    fun setLocale(language: String) = prefs.edit().putString(KEY_LANGUAGE, language).apply()

    /**
     * The booked subscriptions; an empty list when none are stored.
     */
    fun getFishkaSubscriptions(): SubscriptionsList =
        prefs.getString(KEY_SUBSCRIPTIONS, null)?.let { gson.fromJson(it, SubscriptionsList::class.java) }
            ?: SubscriptionsList(ArrayList())

    /**
     * A null list puts a null string, which removes the key, so the next getFishkaSubscriptions
     * returns an empty list; otherwise the stored JSON is replaced whole.
     */
    fun setSubscriptionsList(list: SubscriptionsList?) =
        prefs.edit().putString(KEY_SUBSCRIPTIONS, list?.let { gson.toJson(it) }).apply()

    /**
     * Never null: a missing token comes back as an empty string.
     */
    fun getFcmToken(): String = prefs.getString(KEY_FCM_TOKEN, null).orEmpty()

    fun setFcmToken(token: String) = prefs.edit().putString(KEY_FCM_TOKEN, token).apply()

    /**
     * True while the FCM token still has to be sent to the server.
     */
    fun isFcmTokenUpdateNeeded(): Boolean = prefs.getBoolean(KEY_FCM_UPDATE_NEEDED, true)

    /**
     * The flag reads true when absent, so on a fresh install or after clearSessionPrefs an upload
     * counts as needed until this is called with false.
     */
    fun setFcmTokenUpdateNeeded(needed: Boolean) = prefs.edit().putBoolean(KEY_FCM_UPDATE_NEEDED, needed).apply()

    /**
     * True until setFirstLaunch(false) is stored; clearSessionPrefs does not touch it.
     */
    fun isFirstLaunch(): Boolean = prefs.getBoolean(KEY_FIRST_LAUNCH, true)

    fun setFirstLaunch(first: Boolean) = prefs.edit().putBoolean(KEY_FIRST_LAUNCH, first).apply()

    fun isOnBoardingShown(): Boolean = prefs.getBoolean(KEY_ONBOARDING_SHOWN, false)

    fun setOnBoardingShown(shown: Boolean) = prefs.edit().putBoolean(KEY_ONBOARDING_SHOWN, shown).apply()

    fun isNotificationsVisible(): Boolean = prefs.getBoolean(KEY_NOTIFICATIONS_VISIBLE, true)

    fun setNotificationsVisible(visible: Boolean) = prefs.edit().putBoolean(KEY_NOTIFICATIONS_VISIBLE, visible).apply()

    fun setNotificationReceived(received: Boolean) = prefs.edit().putBoolean(KEY_NOTIFICATION_RECEIVED, received).apply()

    fun setSupportMessageReceived(received: Boolean) = prefs.edit().putBoolean(KEY_SUPPORT_MESSAGE_RECEIVED, received).apply()

    /**
     * Removes the logged-in user's data: tokens, user id, PIN, profile and the flags that belong to
     * the account.
     */
    fun clearSessionPrefs() {
        // Every removal and the final put share one editor, so they take effect together in one
        // apply. Keys not named here, such as language, city, the FCM token itself, crash
        // reporting, debug mode and the support chat flag, keep their values. The put re-arms
        // fcm_token_update_needed so isFcmTokenUpdateNeeded reads true after logout.
        prefs.edit()
            .remove(KEY_ACCESS_TOKEN)
            .remove(KEY_REFRESH_TOKEN)
            .remove(KEY_USER_ID)
            .remove(KEY_PIN)
            .remove(KEY_PIN_SET)
            .remove(KEY_LOGGED_IN)
            .remove(KEY_PHONE)
            .remove(KEY_USER_NAME)
            .remove(KEY_LAST_SYNC)
            .remove(KEY_GUEST)
            .remove(KEY_REMEMBER_ME)
            .remove(KEY_BIOMETRIC)
            .remove(KEY_SUBSCRIPTIONS)
            .remove(KEY_NOTIFICATION_RECEIVED)
            .remove(KEY_SUPPORT_MESSAGE_RECEIVED)
            .putBoolean(KEY_FCM_UPDATE_NEEDED, true)
            .apply()
    }

    /**
     * These strings are the names stored on disk; changing one leaves values saved under the old
     * name out of reach of this class.
     */
    companion object {
        /**
         * Public, so other code can open the same file by this name.
         */
        const val PREFS_NAME = "session_preferences"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_PIN = "pin"
        private const val KEY_PIN_SET = "pin_set"
        private const val KEY_LOGGED_IN = "logged_in"
        private const val KEY_PHONE = "phone"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_LAST_SYNC = "last_sync_time"
        private const val KEY_CITY_ID = "city_id"
        private const val KEY_CITY_NAME = "city_name"
        private const val KEY_GUEST = "guest_mode"
        private const val KEY_REMEMBER_ME = "remember_me"
        private const val KEY_ANALYTICS = "analytics_enabled"
        private const val KEY_CRASH_REPORTING = "crash_reporting"
        private const val KEY_DEBUG = "debug_mode"
        private const val KEY_NOTIFICATIONS = "support_chat_connecting"
        private const val KEY_BIOMETRIC = "biometric_enabled"
        private const val KEY_LANGUAGE = "language"
        private const val KEY_SUBSCRIPTIONS = "subscriptions"
        private const val KEY_FCM_TOKEN = "fcm_token"
        private const val KEY_FCM_UPDATE_NEEDED = "fcm_token_update_needed"
        private const val KEY_FIRST_LAUNCH = "first_launch"
        private const val KEY_ONBOARDING_SHOWN = "onboarding_shown"
        private const val KEY_NOTIFICATIONS_VISIBLE = "notifications_visible"
        private const val KEY_NOTIFICATION_RECEIVED = "notification_received"
        private const val KEY_SUPPORT_MESSAGE_RECEIVED = "support_message_received"
    }
}
