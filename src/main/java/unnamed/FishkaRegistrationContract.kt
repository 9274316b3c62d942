/*
 * Declares view callbacks that show an SMS code input of a given length or hide it.
 */
package unnamed

interface FishkaRegistrationContract {

    interface View: BaseView {

        fun showSmsCodeInput(digitsCount: Int)

        fun hideSmsCodeInput()

    }

}
