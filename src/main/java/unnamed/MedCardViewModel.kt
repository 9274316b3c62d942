/*
 * Fetches the medical cards from the API and puts them in local storage, while medCards exposes
 * the stored list; the lifecycle hooks do nothing.
 */
package unnamed

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase

class MedCardViewModel(dataManager: ConsultationRepository) : BaseViewModel<NotificationsReadView>(dataManager) {

    val medCards = dataManager.observeMedCards()

    override fun onStart() {
    }

    override fun onBackPressed() {
    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    fun loadMedCards() {
        val call = apiManager().getMedCardsRemote()
        ApiCallExecutor.execute(ApiCall(call, view)) {
            if (ResponseUtils.isSuccessful(it)) {
                // Stored cards are cleared only after a successful response, so a failed call
                // keeps the previous list.
                dataManager.clearCards()
                it.body()!!.data!!.items.forEach { card ->
                    if (card.relation.id == 1) {
                        Firebase.crashlytics.setCustomKeys {
                            key("userName",  "${card.lastName} ${card.firsName}")
                            key("phone", card.phone.toString())
                        }
                    }
                    dataManager.saveMedCard(RelationMapper.toMedCard(card))
                }
                // Called once after all cards are saved, not once per card.
                view.refreshView()
            }
        }
    }
}
