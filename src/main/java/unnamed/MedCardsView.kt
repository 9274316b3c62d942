/*
 * Callbacks the medical cards screen implements: showing the card list and going back.
 */
package unnamed

import valvatec.dobrodoc.data.MedCardSmallData

interface MedCardsView : BaseView {
    fun showMedCards(medCards: ArrayList<MedCardSmallData>)
    fun onBackPressed()
}
