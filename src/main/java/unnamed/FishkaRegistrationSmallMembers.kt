package unnamed

import androidx.lifecycle.MutableLiveData
import com.pelsaza.apimodule.pojo.ConfirmSmsFishka
import com.pelsaza.apimodule.pojo.FishkaFullRegistration
import com.pelsaza.apimodule.pojo.FishkaProfile

/**
 * The short bonus registration (phone only): registers with the profile of the user's own medical
 * card, asks for the SMS code when the bonus account still needs it (showProgress) and closes with
 * success once the code is confirmed (hideProgress).
 */
class FishkaRegistrationSmallMembers(dataManager: ConsultationRepository) :
    BaseViewModel<BackHandlingView>(dataManager) {

    val phone = MutableLiveData("")
    private var card: MedCard? = null

    /** Follows the own medical card and fills the phone from it. */
    fun subscribe(view: BackHandlingView) {
        observe(dataManager.observeCurrentSession()) {
            card = it
            if (it != null && phone.value.isNullOrEmpty()) phone.value = it.phone
        }
    }

    fun register() {
        val card = card ?: return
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

    /** The code typed in the SMS dialog. */
    fun onItemSelected(code: Int) {
        dataManager.confirmFishkaSms(ConfirmSmsFishka(code.toString())).flatExt(view) {
            if (it.isSuccessful) view.hideProgress()
        }
    }
}
