package unnamed

/**
 * The registration steps that the log-in view model opens, and back.
 */
interface ViewContract : BaseView {

    fun openHome()

    fun openPinConfirmStep()

    fun openBiometricStep()

    fun openPinStep()

    fun openNameStep()

    fun onBackPressed()
}
