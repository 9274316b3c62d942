package unnamed

/**
 * A PIN entry step as PasswordChangePresenter sees it: the confirmation matched (save it) or not.
 */
interface PasswordChangeView : BaseView {
    fun submitPassword()

    fun showWrongCodeError()
}
