/*
 * Sends payment actions to the repository through ApiCallExecutor and records closing analytics.
 * Every success callback here is empty, so nothing happens after a call returns.
 */
package unnamed

import android.content.Context

class PaymentViewModel(dataManager: ConsultationRepository) :
    BaseViewModel<BackPressListener2>(dataManager) {

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun onBackPressed() {
        view.onBackPressed()
    }

    /**
     * With no card id the subscription is cancelled; otherwise the consultation is cancelled using
     * both ids.
     */
    fun cancel(subscriptionId: Int, cardId: Int?){
        ApiCallExecutor.execute(ApiCall(
                if (cardId == null) {
                    repository.cancelSubscription(subscriptionId)
                } else {
                    repository.cancelConsultation(subscriptionId, cardId)
                }, view)
        ) {
        }
    }

    fun confirmPayment(id: Int) {
        // An id of -1 sends no request.
        if(id != -1){
            ApiCallExecutor.execute(ApiCall(repository.confirmPayment(id), view)){
            }
        }
    }

    /**
     * A null period records a cancel event; any other value records a close event carrying that
     * period.
     */
    fun updateReminder(context: Context, period: String?) {
        if(period == null){
            LocalAnalytics.trackCancelConsul(context)
        } else LocalAnalytics.trackClose(context, period)
    }
}
