package unnamed

import valvatec.dobrodoc.pojo.AssayInfoData
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.utils.CustomHintHelper

/**
 * Callbacks the account screen's presenter drives. showError is overloaded, and one variant
 * carries address data.
 */
interface AccountView : BaseView {
    fun onItemClick(entity: DoctorEntity2, position: Int)

    fun showTexts(texts: ArrayList<CustomHintHelper>)
    fun showError()
    fun hideLoading()
    fun showProgress(progress: Int)
    fun showAssayInfo(info: AssayInfoData)
    fun showHints(hints: ArrayList<CustomHintHelper>)
    fun showChatPreview(title: String, data: ChatPreviewData)
    fun onBackPressed()
    fun showError(address: BottomAddressDialog.AddressData)
}
