package unnamed

class PasswordViewModel(dataManager: ConsultationRepository) : BaseViewModel<PasswordView>(dataManager) {

    val passwordSet = dataManager.isPasswordSet()

    override fun onBackClick() {
        // empty
    }

    /**
     * initialize() runs on every start, not only the first.
     */
    override fun onStart() {
        initialize()
    }

    override fun onResume() {
        // empty
    }

    override fun onStop() {
        // empty
    }

    /**
     * Exact string equality with the stored password; the view gets exactly one of the two
     * callbacks.
     */
    fun checkPassword(password: String) {
        if (getDataManager().getPassword() == password) {
            getView().onPasswordCorrect()
        } else {
            getView().onPasswordWrong()
        }
    }

    fun markPasswordSet() {
        getDataManager().setAvailable(true)
    }
}
