package unnamed

import retrofit2.Response
import valvatec.dobrodoc.utils.CustomHintHelper

/**
 * The bonus registration form as FishkaRegistrationViewModel drives it. The view model's names
 * lead to the screen's: the SMS code dialog, the success screen and the options dialog.
 */
interface FishkaRegistrationView : BaseView {
    fun onBackPressed()

    /** Opens the SMS code dialog. */
    fun showDatePicker()

    fun openSuccessScreen()

    fun showOptionsDialog(list: ArrayList<CustomHintHelper>)

    fun openAuth() = showDatePicker()

    fun openNextScreen() = openSuccessScreen()

    fun showHints(list: ArrayList<CustomHintHelper>) = showOptionsDialog(list)

    fun showError(response: Response<*>) = onErrorResponse(response)
}
