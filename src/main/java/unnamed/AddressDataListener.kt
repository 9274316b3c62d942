package unnamed

/**
 * The home-address screen as its view model sees it: it goes back, and it fills an address form's
 * data from the device location.
 */
interface AddressDataListener : BaseView {

    fun onBackPressed()

    fun useAddressData(addressData: BottomAddressDialog.AddressData)
}

/** The name AddressViewModel uses. */
typealias AddressView = AddressDataListener
