/*
 * Loads banner and specialty streams at construction, and handles promo codes, doctor paging and
 * subscription booking, reporting errors and payment URLs to the view. checkPromoCode branches on
 * the returned type. Type 0 books a subscription at once, for the patient card in the response or,
 * without one, for the current session's user. Type 1 hands the specialties to the view. The
 * lifecycle hooks do nothing.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.pelsaza.apimodule.pojo.PromoCode

class ClinicViewModel(dataManager: DataManager) : BaseViewModel<SubscriptionView>(dataManager) {

    override fun onStart() {

    }

    override fun onStop() {
    }

    override fun onBackPressed() {
    }

    val doctors: LiveData<List<BannerItem>>
    val cards: LiveData<List<ItemEntity>>

    init {
        dataManager.prepare()
        doctors = dataManager.observeBanners()
        cards = dataManager.observeSpecialtiesByPriority()
    }

    fun checkPromoCode(code: String) {
        ApiExecutor.execute(ApiCall(dataManager.checkSportPromocode(code), view)) {
            if (it.isSuccessful) {
                // Other type values, and a missing data object, do nothing.
                when (it.body()?.data?.type) {
                    0 -> {
                        if (it.body()!!.data!!.patientCard?.id == null) {

                            // Books only after the session emits once. A null session books
                            // nothing.
                            ObservableExtensions.observeOnce(dataManager.observeCurrentSession()) { session ->
                                session?.apply {


                                    bookSubscription(
                                        it.body()!!.subscription!!.id,
                                        this.userId.toInt(),
                                        code
                                    )
                                }
                            }

                        } else
                            bookSubscription(
                                it.body()!!.subscription!!.id,
                                it.body()!!.data!!.patientCard!!.id!!,
                                code
                            )
                    }
                    1 -> {
                        view.showSubscriptions(code, it.body()!!.data!!.specialty)
                    }
                }
            } else
                view.showError(it)
        }
    }

    /**
     * Fetches doctors 50 per page. Stored doctors are cleared only when page 1 arrives. Each page
     * is saved 500 ms later on the main looper, and the next page is requested only after that
     * save. Example: with pageCount 3, pages 1, 2 and 3 are fetched one after another, and the
     * chain stops when currentPage equals pageCount.
     */
    fun loadDoctors(page: Int = 1) {
        ApiExecutor.execute(ApiCall(dataManager.getDoctors(page, 50, 0), view)) {
            if (ResponseUtils.isSuccessful(it)) {
                // Throws if a successful response has no data.
                val response = it.body()!!.data!!
                if (page == 1) dataManager.clearDoctors()
                Handler(Looper.getMainLooper()).postDelayed({
                    dataManager.saveAllPatients(response.items.toDoctorTable())
                    dataManager.saveDoctorSpecialties(response.items.toSpecialtyTable())
                    if (response.getPagination().currentPage < response.getPagination().pageCount) loadDoctors(
                        response.getPagination().currentPage + 1
                    )
                }, 500)
            } else view.showError(it)
        }
    }

    /**
     * On success the payment URL from the response reaches the view through showMessage.
     */
    fun bookSubscription(subscriptionId: Int, cardId: Int, promoCode: String) {
        ApiExecutor.execute(
            ApiCall(
                dataManager.bookSubscription(
                    subscriptionId,
                    cardId,
                    PromoCode(promoCode)
                ), view
            )
        ) {
            if (ResponseUtils.isSuccessful(it)) {
                view.showMessage(it.body()?.data?.payment?.paymentUrl)
            } else view.showError(it)
        }

    }

    override fun onCleared() {

    }
}
