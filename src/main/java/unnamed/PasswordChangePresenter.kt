package unnamed

class PasswordChangePresenter(dataManager: ConsultationRepository)
    : BaseViewModel<PasswordChangeView>(dataManager){

    override fun onStart() {
    }

    /**
     * Success only when the strings are exactly equal. Case and whitespace both count.
     */
    fun checkPasswordsMatch(password: String, previousPassword: String){
        if(previousPassword == password)
            view.showSuccess()
        else view.showError()
    }

    override fun onBackPressed8() {
    }

    override fun onStop() {

    }

    override fun onDestroy() {
    }
}
