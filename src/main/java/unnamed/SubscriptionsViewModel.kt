package unnamed

import valvatec.dobrodoc.pojo.SubscriptionData

/**
 * The subscriptions on offer, each marked when the patient has it booked; the booked ones are also
 * kept as the cached list that booking reads (getSubscriptions).
 */
class SubscriptionsViewModel(repository: ConsultationRepository) : BaseViewModel<SubscriptionView2>(repository) {

    fun loadSubscriptions() {
        ApiCallExecutor.execute(ApiCall(repository.getBookedSubscriptions(0), view)) {
            if (it.isSuccessful) {
                val items = it.body()?.data?.items.orEmpty()
                repository.setSubscriptions(
                    items.filter { s -> s.isBooked == true }.takeIf { booked -> booked.isNotEmpty() }
                        ?.let { booked -> com.pelsaza.apimodule.pojo.SubscriptionsList(ArrayList(booked)) }
                )
                view.showSubscriptions(items.mapTo(ArrayList()) { s ->
                    SubscriptionData(
                        s.id, s.icon, s.title, s.activePeriod, s.url, s.price, s.description, s.specialtyMap,
                        s.discount?.toString(), s.bonusOnly, s.isBooked == true, s.validFrom, s.validTill, s.activePeriod
                    )
                })
            }
        }
    }

    override fun onBackPressed() {
        view.onBackPressed()
    }
}
