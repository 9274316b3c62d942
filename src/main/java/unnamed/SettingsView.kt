/*
 * View callbacks for a refresh indicator, error display and address messages.
 */
package unnamed

interface SettingsView : BaseView {

    fun setRefreshing(b: Boolean)

    fun showError()

    fun showMessage(addressData: BottomAddressDialog.AddressData)
}
