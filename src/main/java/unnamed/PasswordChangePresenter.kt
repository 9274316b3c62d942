/*
 * Holds the PIN pad state for changing a password: the last key pressed and four digit flags. All
 * of them are exposed as MutableLiveData, so the layout can read and write them.
 * checkPasswordsMatch decides whether to submit, and the lifecycle hooks do nothing.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

class PasswordChangePresenter(dataManager: ConsultationRepository)
    : BaseViewModel<PasswordChangeView>(dataManager){

    private val pressedKey = MutableLiveData<PinKey>()
    private val firstDigitEntered = MutableLiveData(false)
    private val secondDigitEntered = MutableLiveData(false)
    private val thirdDigitEntered = MutableLiveData(false)
    private val fourthDigitEntered = MutableLiveData(false)

    /** The last key pressed on the PIN pad. */
    fun pressedKey(): MutableLiveData<PinKey> = pressedKey

    /** Whether each of the four PIN dots shows a digit entered. */
    fun firstDigitEntered(): MutableLiveData<Boolean> = firstDigitEntered

    fun secondDigitEntered(): MutableLiveData<Boolean> = secondDigitEntered

    fun thirdDigitEntered(): MutableLiveData<Boolean> = thirdDigitEntered

    fun fourthDigitEntered(): MutableLiveData<Boolean> = fourthDigitEntered

    override fun onStart() {
    }

    /**
     * Uses exact string equality. Equal inputs, even two empty ones, call submitPassword, and
     * anything else calls showWrongCodeError.
     */
    fun checkPasswordsMatch(password: String, previousPassword: String){
        if(previousPassword == password)
            view.submitPassword()
        else view.showWrongCodeError()
    }

    override fun onBackPressed8() {
    }

    override fun onStop() {

    }

    override fun onDestroy() {
    }
}
