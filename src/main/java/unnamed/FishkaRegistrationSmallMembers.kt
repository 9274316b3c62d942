package unnamed

import com.pelsaza.apimodule.pojo.ConfirmSmsFishka
import com.pelsaza.apimodule.pojo.FishkaFullRegistration
import com.pelsaza.apimodule.pojo.FishkaProfile

/**
 * The short bonus registration: subscribes the user to the bonus programme with the profile of
 * their own medical card, asks for the SMS code when the bonus account still needs it
 * (showProgress) and closes with success once the code is confirmed (hideProgress).
 */
class FishkaRegistrationSmallMembers(dataManager: ConsultationRepository) :
    BaseViewModel<BackHandlingView>(dataManager) {

    private var subscribed = false

    /** Registers once the own medical card is known. */
    fun subscribe(view: BackHandlingView) {
        observe(dataManager.observeCurrentSession()) { card ->
            if (card == null || subscribed) return@observe
            subscribed = true
            val profile = FishkaProfile(card.name, card.lastName, card.patronymicName, card.birthDate)
            dataManager.fishkaRegistration(FishkaFullRegistration(profile)).flatExt(view) {
                if (it.isSuccessful) {
                    dataManager.getBonuses().flatExt(view) { bonuses ->
                        val fishka = bonuses.body()?.bonus?.fishka
                        if (fishka == null) view.onErrorResponse(bonuses)
                        else if (fishka.authNeeded) view.showProgress() else view.hideProgress()
                    }
                }
            }
        }
    }

    /** The code typed in the SMS dialog. */
    fun onItemSelected(code: String) {
        dataManager.confirmFishkaSms(ConfirmSmsFishka(code)).flatExt(view) {
            if (it.isSuccessful) view.hideProgress()
        }
    }
}
