package unnamed

/**
 * Four screen states, plus two one-off view actions.
 */
interface ViewContract : BaseView {

    fun showLoading()

    fun showContent()

    fun showEmpty()

    fun showError()

    fun hideKeyboard()

    fun onBackPressed()
}
