/*
 * Settings screen logic over the consultation repository: it exposes search text and the current
 * session, shows subscriptions, logs out and switches the locale. Its lifecycle hooks are empty.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelsaza.apimodule.pojo.LogoutRequest
import com.pelsaza.apimodule.pojo.SubscriptionsList

class SettingsViewModel(dataManager: ConsultationRepository) :
    BaseViewModel<SubscriptionsView>(dataManager) {

    override fun onCreate() {

    }

    val searchText = MutableLiveData<String>("")

    /**
     * Taken once at construction from the repository's session.
     */
    val currentUser: LiveData<MedCard?> = dataManager.observeCurrentSession()

    override fun onStop() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    fun openUserProfile() {
        // Null subscriptions become an empty list, so the view always gets a list.
        getView().showSubscriptions(getDataManager().getSubscriptions() ?: SubscriptionsList(arrayListOf()))
    }

    fun logout() {
        // Sends the stored token in a logout request. Only a successful response marks the user
        // unavailable, shows the no-subscriptions state and stops polling. Any other response goes
        // to the view's error handler.
        ApiCallExecutor.execute(
            ApiCall(
                getDataManager().logout(
                    LogoutRequest(getDataManager().token)
                ), getView()
            )
        ) {
            if (it.isSuccessful) {
                getDataManager().setAvailable(false)
                getView().showNoSubscriptions()
                getDataManager().stopPolling()
            } else {
                getView().onErrorResponse(it)
            }
        }
    }

    /**
     * Returns true only when the locale actually changed. In that case the doctors,
     * specialties, cache, notifications and conclusions are all dropped, so nothing built under the old locale
     * remains.
     */
    fun changeLanguage(locale: String): Boolean {
        if (getDataManager().getLocale() != locale) {
            // The locale is set before the clears, so data rebuilt afterwards uses the new locale.
            getDataManager().setLocale(locale)
            getDataManager().clearDoctors()
            getDataManager().clearSpecialties()
            getDataManager().clearCache()
            getDataManager().clearNotifications()
            getDataManager().clearConclusions()
            return true
        }
        return false
    }
}
