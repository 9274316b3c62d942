package unnamed

import retrofit2.Response

/**
 * The phone step as PhoneInputViewModel sees it: an invalid number, the terms and policy links,
 * and the sending of the number.
 */
interface PhoneInputView : BackPressListener2 {
    fun showInvalidPhoneError()

    fun openPolicy()

    fun openPolicyLink()

    fun showLoading()

    fun hideLoading()

    fun onPhoneSent()

    fun showResponseError(response: Response<*>)
}
