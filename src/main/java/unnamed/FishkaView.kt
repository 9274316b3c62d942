package unnamed

import valvatec.dobrodoc.presentation.fishka.adapter.FishkaAdapter

/**
 * The bonus screen as FishkaPresenter drives it: its rows, the registration form and the partner
 * info. The presenter's names for the first two lead to the screen's.
 */
interface FishkaView : BaseView {
    fun showFishkas(data: ArrayList<FishkaAdapter.FishkaData>)

    fun openRegistration(fullInfo: Boolean)

    fun openInfoScreen()

    fun showItems(data: ArrayList<FishkaAdapter.FishkaData>) = showFishkas(data)

    fun openRegistrationScreen() = openRegistration(true)

    /** Whether the user has a medical card (checkSubscription); the bonus screen shows nothing for it. */
    fun setHasSubscription(hasSubscription: Boolean) {}
}
