/*
 * Handles subscription and cart actions by calling the ConsultationRepository and reporting
 * results to the attached view. The current session and the specialties list are observed from the
 * repository once, at construction, and handed out as LiveData. Each network call goes through
 * ApiCallExecutor with the view passed into its ApiCall. paymentInProgress makes a started booking
 * block further bookings, and only a failed response clears it.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import com.pelsaza.apimodule.pojo.EntityResponse
import com.pelsaza.apimodule.pojo.MedCardResponse
import com.pelsaza.apimodule.pojo.SubscriptionBonusesAuth

class SubscriptionViewModel(dataManager: ConsultationRepository) : BaseViewModel<SubscriptionContract.View>(dataManager) {

    private val cart = dataManager.observeCurrentSession()

    private val subscriptions = dataManager.observeAllSpecialties()

    private var paymentInProgress = false

    /**
     * Only records an add-to-cart analytics event for the period; a null period records nothing.
     */
    fun showPeriod(context: Context, period: String?) {
        period?.let {
            LocalAnalytics.trackAddToCart(context, it)
        }
    }

    fun proceedToCheckout() {
        view.openCheckout()
    }

    /**
     * On success the returned cart is mapped to a MedCard and saved as the session; failures and
     * empty bodies are left unhandled here.
     */
    fun createCart() {
        ApiCallExecutor.execute(ApiCall(dataManager.createEmptyCart(), view)) {
            if (it.isSuccessful) {
                val body: EntityResponse<MedCardResponse>? = it.body()
                body?.data?.let { cartResponse ->
                    dataManager.saveSession(MedCardMapper.toMedCard(cartResponse))
                }
            }
        }
    }

    fun getCart(): LiveData<MedCard?> = cart

    fun getCartById(id: Int) = dataManager.observeSession(id.toLong())

    fun getSubscriptions(): LiveData<List<ItemEntity>> = subscriptions

    /**
     * On success the flag stays set, and the payment URL and receipt passed to the view are null
     * if the body lacks them.
     */
    fun bookSubscription(id: Int, cardId: Int) {
        if (paymentInProgress) {
            return
        }
        this.paymentInProgress = true
        val body = SubscriptionBonusesAuth(null)

        ApiCallExecutor.execute(
            ApiCall(dataManager.bookSubscription(id, cardId, body), view)
        ) {
            if (it.isSuccessResponse()) {
                val payment = it.body()?.data
                view.openPayment(payment?.payment?.paymentUrl, payment?.receipt)
            } else {
                this.paymentInProgress = false
                view.showError(it)
            }
        }
    }

    fun loadSubscriptionDetails(id: String) {
        ApiCallExecutor.execute(
            ApiCall(dataManager.getSubscriptionDetails(id), view)
        ) {
            if (it.isSuccessful) {
                view.showSubscriptionDetails(it.body()?.data)
            }
        }
    }

    fun refresh() {
        view.reload()
    }

    override fun onBackPressed() {
        view.onBackPressed()
    }

    override fun onStart() = Unit

    override fun onStop() = Unit

    override fun onDestroy() = Unit
}
