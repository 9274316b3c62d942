/*
 * Applies a promo code either to a doctor booking or to a subscription plan, chosen by
 * isBookingMode, and routes the server response to the view. The caller must set the mode fields
 * before applyPromoCode runs: appointment and doctorId for booking, subscriptionId and planId
 * otherwise. On success the view opens payment when the response carries a payment URL. Otherwise
 * booking finishes, after confirming the payment or refreshing the cached booked subscriptions.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.pelsaza.apimodule.pojo.AppointmentBase
import com.pelsaza.apimodule.pojo.PromoCode
import com.pelsaza.apimodule.pojo.SubscriptionsList
import org.json.JSONException
import org.json.JSONObject

class PromoCodeViewModel(
    dataManager: DataManager
) : BaseViewModel<PromoCodeView>(dataManager) {
    var subscriptionId: Int = 0
    var planId: Int = 0
    var isBookingMode: Boolean = false
    var appointment: AppointmentBase? = null
    var doctorId: Int = 0

    val promoCode = MutableLiveData("")
    val isSaved = MutableLiveData(false)
    val loading = MutableLiveData(false)

    override fun onBackPressed() {
        view().onBackPressed()
    }

    override fun onStart() {

    }

    override fun onStop() {
    }

    override fun onCleared() {
    }

    /**
     * loading and the progress indicator go up here, and both branches reset loading in their
     * response callback. A null appointment in booking mode, or a null promoCode in plan mode,
     * throws.
     */
    fun applyPromoCode() {
        loading.value = true
        view().showProgress()
        // Booking mode writes the code into the appointment itself and books it, so the discount
        // travels with the booking request; failures go to showError.
        if (isBookingMode) {
            appointment!!.appointment.promocode = promoCode.value
            ViewBoundCall(apiManager().bookConsultation(doctorId, appointment!!), view()).request {
                loading.value = false
                if (it.isSuccess()) {
                    if (it.body()?.data?.payment?.paymentUrl != null) view().openPayment(
                        it.body()!!.data!!
                    )
                    else {
                        // -1 stands for "no id", and confirmPayment skips it.
                        confirmPayment(it.body()?.data?.id ?: -1)
                        view().finishBooking()
                    }
                } else view().showError(it)
            }
        } else {
            // Plan mode activates the code against the chosen subscription and plan.
            ViewBoundCall(
                apiManager().activatePromoCode(
                    subscriptionId,
                    planId,
                    PromoCode(promoCode.value!!)
                ), view()
            ).request {
                loading.value = false
                if (it.isSuccess()) {
                    if (it.body()?.data?.payment?.paymentUrl != null) view().openSubscriptionPayment(
                        it.body()!!.data!!
                    )
                    else {
                        loadBookedSubscriptions()
                        view().finishBooking()
                    }
                } else {
                    // Only the "message" field of a JSON error body reaches the user. An empty or
                    // non-JSON body makes JSONObject throw, which is caught, so nothing is shown.
                    val error = it.errorBody()?.string() ?: ""
                    try {
                        val json = JSONObject(error)
                        if (json.has("message")) {
                           view().showMessage(json.getString("message"))
                        }
                    } catch (e: JSONException) {
                    }
                }
            }
        }
    }

    /**
     * Sends the confirmation only for a real id and ignores its result.
     */
    fun confirmPayment(id: Int) {
        if (id != -1) ViewBoundCall(apiManager().confirmPayment(id), view()).request { }
    }


    /**
     * Refreshes the cached subscription list with booked = 1. An empty or missing item list stores
     * null, and a failed call leaves the cache unchanged.
     */
    fun loadBookedSubscriptions() {
        ViewBoundCall(
            apiManager().getBookedSubscriptions(
                booked = 1
            ), view()
        ).request {
            if (it.isSuccess()) {
                if (!it.body()?.data?.items.isNullOrEmpty()) apiManager().setSubscriptions(
                    SubscriptionsList(it.body()?.data!!.items))
                else apiManager().setSubscriptions(null)
            }
        }
    }
}
