/*
 * Holds the phone-entry state as LiveData, guesses the user's country to prefill the calling code,
 * validates the number and sends it through the repository. updatePhonePrefix is the entry point
 * for the guess: detectCountryIso tries several sources, and then the calling code is written into
 * phone and regionCode. Validation, sending and saving all read phone, and sending and saving
 * strip spaces first. buildRegistrationText colours two parts of the consent text and makes them
 * open the policy views.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.telephony.TelephonyManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.pelsaza.apimodule.pojo.Phone
import valvatec.dobrodoc.R
import java.util.Locale

class PhoneInputViewModel(dataManager: ConsultationRepository) : BaseViewModel<PhoneInputView>(dataManager) {
    val phone = MutableLiveData<String>("")
    val busy = MutableLiveData<Boolean>(false)
    val phoneValid = MutableLiveData<Boolean>(false)
    val codeVisible = MutableLiveData<Boolean>(false)
    val regionCode = MutableLiveData<String>("")

    @SuppressLint("PrivateApi")
    fun getCdmaCountryCode(): String? {
        try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val get = systemProperties.getMethod("get", String::class.java)
            val result = get.invoke(systemProperties, "ro.cdma.home.operator.numeric") as String
            val mcc = result.substring(0, 3).toInt()
            return CountryCodeRepository.getLocaleInfoList().find { localeInfo -> localeInfo.localeId == mcc }?.locale
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return null
    }

    fun detectRegionCode(): String {
        val phoneUtil = PhoneNumberUtil.getInstance()
        // Expects phone to hold only a calling code, for example "+380" becomes 380. A null value,
        // an empty string or any extra digits and spaces make this throw.
        return phoneUtil.getRegionCodeForCountryCode(phone.value!!.replace("+", "").toInt())
    }

    /**
     * Returns the first two-letter code found, in lowercase: first the SIM code, then the CDMA
     * lookup or the network code, then the device locale, and "ua" if none qualify.
     */
    fun detectCountryIso(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        if (manager != null) {
            var code = manager.simCountryIso
            Logger.d("PhoneInputFragmentViewModel", "SIM country ISO : $code")
            if (code != null && code.length == 2) {
                return code.lowercase(Locale.getDefault())
            } else {
                if (manager.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                    code = getCdmaCountryCode()
                    Logger.d("PhoneInputFragmentViewModel", "PHONE_TYPE_CDMA : $code")

                } else {
                    code = manager.networkCountryIso
                    Logger.d("PhoneInputFragmentViewModel", "Network country ISO : $code")
                }
                if (code != null && code.length == 2) {
                    return code.lowercase(Locale.getDefault())
                }
            }
        }
        // API 24 added the locale list, and older versions only offer the single configuration
        // locale.
        val code = if (Build.VERSION.SDK_INT >= 24) {
            context.resources.configuration.locales.get(0).country
        } else {
            context.resources.configuration.locale.country
        }
        return if (code != null && code.length == 2) {
            code.lowercase(Locale.getDefault())
        } else {
            "ua"
        }
    }

    fun updatePhonePrefix(context: Context) {
        val phoneUtil = PhoneNumberUtil.getInstance()
        // PhoneNumberUtil expects uppercase region codes, so "ua" becomes "UA" before the lookup.
        val code = detectCountryIso(context).uppercase(Locale.ROOT)
        Logger.d("PhoneInputFragmentViewModel", "code : $code")
        regionCode.value = code
        try {
            val phoneCode = phoneUtil.getCountryCodeForRegion(code)
            Logger.d("PhoneInputFragmentViewModel", "phone prefix : $phoneCode")
            // Replaces whatever was typed with only the prefix, for example "+380".
            phone.value = "+" + phoneCode
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        view.onBackPressed()
    }

    override fun onResume() {

    }

    override fun onPause() {
    }

    override fun onCleared() {
    }

    fun sendPhone() {
        if (!isPhoneValid()) {
            view.showInvalidPhoneError()
        } else {
            view.showLoading()
            // Spaces are removed before sending, the same way setRegPhone does.
            val number = phone.value!!.replace(" ", "")
            val request = ApiCall(getDataManager().sendPhone(Phone(number)), view)
            ApiCallExecutor.execute(request) { response ->
                if (ResponseUtils.isSuccessful(response)) {
                    view.onPhoneSent()
                } else {
                    view.showResponseError(response)
                }
                // Runs after both success and error, so the loading state always ends.
                view.hideLoading()
            }
        }
    }

    fun buildRegistrationText(resources: Resources): SpannableStringBuilder {
        val textStr = resources.getString(R.string.registration_text)
        val s = resources.getString(R.string.processing)
        val startPos = textStr.indexOf(s)
        val s1 = resources.getString(R.string.agree)
        // The first span starts at the processing text and ends just after the agree text.
        val endPos = textStr.indexOf(s1) + s1.length
        val s2 = resources.getString(R.string.politic)
        val s2start = textStr.indexOf(s2)
        // The policy span ends one character before the end of the text, which leaves the last
        // character, such as a closing period, unstyled.
        val s2end = textStr.length - 1
        val spannableString = SpannableStringBuilder(textStr)
        val one = ForegroundColorSpan(
            resources.getColor(
                R.color.blue
            )
        )
        val two = ForegroundColorSpan(
            resources.getColor(
                R.color.blue
            )
        )
        val termClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Redraws the widget so the span's pressed state refreshes.
                widget.invalidate()
                view.openPolicy()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.blue)
                ds.isUnderlineText = false
            }
        }
        val policyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                widget.invalidate()
                view.openPolicyLink()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.blue)
                ds.isUnderlineText = false
            }
        }
        // If any substring is missing, indexOf gives -1 and setSpan throws. Spans set before that
        // point stay, and the text is still returned.
        try {
            spannableString.setSpan(one, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(termClick, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(two, s2start, s2end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(policyClick, s2start, s2end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }

    /** Keeps the number typed (digits and "+") as the user's phone. */
    fun setRegPhone() {
        getDataManager().setPhoneNumber(phone.value?.replace(" ", ""))
    }

    fun validatePhone() {
        // Publishes the result for observers, for example to enable a button.
        phoneValid.value = isPhoneValid()
    }

    fun isPhoneValid(): Boolean {
        return try {
            val phoneUtil = PhoneNumberUtil.getInstance()
            // With no default region the number must start with "+" and a country code, and any
            // parse error counts as invalid.
            val numberProto = phoneUtil.parse(phone.value, null)
            phoneUtil.isValidNumber(numberProto)
        } catch (err: Exception) {
            false
        }
    }

}
