/*
 * Callbacks for a card screen: show cards, go back, filter.
 */
package unnamed

import android.view.View

interface MedCardView :
    BaseView {

    fun showMedCards(result: List<DoctorEntity>?)
    fun onBackPressed()
    fun filter(medCard: View)

}
