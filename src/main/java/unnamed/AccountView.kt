/*
 * Declares, on top of BaseView, the screen-side calls through which other code drives navigation,
 * hint and suggestion display, messages and actions. Each implementer decides how every call is
 * shown to the user.
 */
package unnamed

import valvatec.dobrodoc.pojo.AssayInfoData
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.utils.CustomHintHelper

/**
 * Callbacks the card's personal-details screen gets from PersonalDetailsViewModel (the names it calls).
 */
interface AccountView : BaseView {
    fun openDoctorDetails(entity: DoctorEntity2, position: Int)

    fun showSuggestions(texts: ArrayList<CustomHintHelper>)
    fun primaryAction()
    fun secondaryAction()
    fun showMessage(message: Int)
    fun openAssay(info: AssayInfoData)
    fun showHints(hints: ArrayList<CustomHintHelper>)
    fun openPayment(url: String?, data: ChatPreviewData)
    fun onBackPressed()
    fun openAddress(address: BottomAddressDialog.AddressData)
}
