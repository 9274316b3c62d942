/*
 * Drives phone login in two steps: sendPhone submits the number, then verifyCode submits the code
 * together with the remember-me flag. Both fields are MutableLiveData exposed through getters, so
 * a binding can write into them. When the check succeeds, the tokens are stored, the profile is
 * fetched to record the user id, and the view is closed. Failures are passed to the view's
 * handleError.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.pelsaza.apimodule.pojo.Code
import com.pelsaza.apimodule.pojo.Phone

class PhoneVerificationViewModel(dataManager: ConsultationRepository) : BaseViewModel<CloseListener>(dataManager) {

    private var rememberMe = false
    private val code = MutableLiveData("")
    private val phone = MutableLiveData("")

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun onDetach() {

    }

    override fun onDestroyView() {

    }

    fun verifyCode() {
        // Both values start as "", so the !! calls hold unless null is posted. Spaces are stripped
        // from the phone, so "+7 900 1" becomes "+79001".
        ApiCallExecutor.execute(ApiCall(getDataManager().checkCode(Code(code.value!!, phone.value!!.replace(" ", ""), rememberMe)), getView())) { result ->
            if (ResponseUtils.isSuccessful(result)) {
                getDataManager().setLoggedIn(true)
                getDataManager().setAccessToken(result.body()!!.token)
                getDataManager().setRefreshToken((result.body()!!.refreshToken))
                loadProfile()
                getView().close()
            } else {
                (getView() as CloseListener).handleError(result)
            }
        }
    }

    fun getCode(): MutableLiveData<String> {
        return code
    }

    private fun loadProfile() {
        ApiCallExecutor.execute(ApiCall(getDataManager().getMyProfile(), getView())) { result ->
            if (ResponseUtils.isSuccessful(result)) {
                // If the profile body or its data is missing, the stored user id is -1.
                getDataManager().setUserId(result.body()?.data?.userId ?: -1)
                Analytics.getInstance(AnalyticsEntry).setUserId(getDataManager().getUserId().toString())
            }
        }
    }

    fun getPhone(): MutableLiveData<String> {
        return phone
    }

    fun sendPhone() {
        ApiCallExecutor.execute(ApiCall(getDataManager().sendPhone(Phone(phone.value
                ?: "")), getView())) {
            if (!ResponseUtils.isSuccessful(it)) {
                (getView() as CloseListener).handleError(it)
            }
        }
    }

    fun setRememberMe(b: Boolean) {
        rememberMe = b
    }
}
