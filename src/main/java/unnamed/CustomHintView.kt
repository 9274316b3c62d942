/*
 * View callbacks for showing, updating, clearing and scrolling hint lists, plus address messages
 * and back handling.
 */
package unnamed

import valvatec.dobrodoc.utils.CustomHintHelper

interface CustomHintView : BaseView {
    fun clearHints()
    fun showMessage(addressData: BottomAddressDialog.AddressData)
    fun showHints(items: ArrayList<CustomHintHelper>)
    fun scrollToHint(firstVisibleItem: Int)
    fun showEmpty()
    fun onBackPressed()
    fun updateHints(responseList: ArrayList<CustomHintHelper>)
}
