/*
 * Loads the user's medical cards from the server, stores each one through the data manager, and
 * shows the stored cards to the view as small list entries. fetchMedCards runs the request through
 * ApiExecutor. On success it clears the stored cards, saves every item and records the name and
 * phone of the card with relation id 1 as Crashlytics keys. Only then does it start observing.
 * observeCards maps each emission of stored cards into MedCardSmallData and calls showMedCards.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import valvatec.dobrodoc.data.MedCardSmallData

class MedCardsViewModel(dataManager: DataManager) : BaseViewModel<MedCardsView>(dataManager) {

    val hasCardsLoaded = MutableLiveData(false)

    fun fetchMedCards(owner: LifecycleOwner) {
        ApiExecutor.execute(
            ApiRequest(
                call = getDataManager().getMedCardsRemote(),
                callback = getView()
            )
        ) { response ->
            if (ResponseUtil.isSuccessful(response)) {
                // Runs before the loop, so earlier stored cards are removed before this response's
                // items are saved.
                getDataManager().clearCards()

                // Throws if a successful response has no body or no data.
                val data = response.body()!!.data!!

                data.items.forEach { medCard ->
                    if (medCard.relation.id == 1) {
                        // Only cards with relation id 1 set these keys. If several match, the last
                        // one's values remain.
                        Firebase.crashlytics.setCustomKeys {
                            key(
                                "userName",
                                "${medCard.lastName} ${medCard.firsName}"
                            )
                            key(
                                "phone",
                                medCard.phone.toString()
                            )
                        }
                    }
                    getDataManager().saveSession(ListMapper.toFishkaProfileItem(medCard))
                }

                // Observation starts only on success and only after every item is saved.
                observeCards(owner = owner)
            }
        }
    }

    fun observeCards(owner: LifecycleOwner) {
        getDataManager().observeMedCards()
            .observe(owner, Observer {
                // A fresh list is built for each emission, so the view always gets the full
                // current set.
                val petSmalls = ArrayList<MedCardSmallData>()
                // A null emission passes an empty list to the view.
                it?.forEach { card ->
                    petSmalls.add(
                        MedCardSmallData(
                            card.userId,
                            "${card.lastName} ${card.name}",
                            card.attachment?.name.orEmpty(),
                            icon = MutableLiveData(card.iconUrl)
                        )
                    )
                }
                getView().showMedCards(petSmalls)
            })
    }

    /**
     * Closing the screen does the same as a back press.
     */
    fun closeScreen() {
        getView().onBackPressed()
    }

    override fun onBackPressed() {
        getView().onBackPressed()
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }
}
