package unnamed

/**
 * The PIN screen as PasswordViewModel sees it: a wrong PIN shakes and clears the dots, the right
 * one opens the main screen.
 */
interface PasswordView : BaseView {
    fun vibrateAndReset()

    fun openHomeWithExtras()
}
