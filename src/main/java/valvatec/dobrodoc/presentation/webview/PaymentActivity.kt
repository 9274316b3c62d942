/*
 * Hosts a web payment page inside a WebView, driven by Intent extras that createIntent packs and
 * the lazy properties unpack on first use. onCreate configures the WebView and loads the URL. The
 * WebViewClient checks each page start, and when a URL containing the success path appears it sets
 * RESULT_OK, sends one-shot analytics, asks the view model to confirm the payment and closes.
 * Pressing back opens a cancel dialog. Its confirm action updates a reminder, cancels the
 * consultation when an id was passed, and only then lets the activity close.
 */
package valvatec.dobrodoc.presentation.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import valvatec.dobrodoc.R
import valvatec.dobrodoc.utils.dialog.CancelConsultationDialog.Companion.DialogData
import unnamed.BackPressListener2
import valvatec.dobrodoc.utils.dialog.CancelConsultationDialog
import unnamed.LocalAnalytics
import unnamed.Logger
import unnamed.PaymentActivityBinding
import unnamed.PaymentViewModel
import unnamed.getColor

class PaymentActivity : BaseActivity<PaymentActivityBinding, PaymentViewModel>(), BackPressListener2 {

    private val tag by lazy {
        this::class.java.simpleName
    }

    private lateinit var viewModel: PaymentViewModel
    /**
     * These flags keep each analytics event to a single send if the success URL starts loading
     * again before finish() takes effect.
     */
    private var orderSent = false
    private var subscriptionSent = false
    private val url by lazy {
        // A missing URL falls back to an empty string, which is still passed to loadUrl.
        intent.getStringExtra(EXTRA_URL) ?: ""
    }

    /**
     * paymentId and consultationId both read the same EXTRA_ID key, so they always hold the same
     * value; -1 means no id was stored.
     */
    private val paymentId by lazy {
        intent.getIntExtra(EXTRA_ID, -1)
    }

    private val title by lazy {
        intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.book_online_consultation)
    }

    private val specialtyId by lazy {
        intent.getIntExtra(EXTRA_SPECIALTY_ID, -1)
    }

    private val consultationId by lazy {
        intent.getIntExtra(EXTRA_ID, -1)
    }
    private val dialogData by lazy {
        intent.getSerializableExtra(EXTRA_DIALOG_DATA) as DialogData?
    }

    private val subscriptionPeriod by lazy {
        intent.getStringExtra(EXTRA_SUBSCRIPTION_PERIOD)
    }

    override fun createViewModel(): PaymentViewModel {
        // The view model is kept in a field as well as returned, because the WebView callback and
        // the back handler call it directly.
        viewModel = ViewModelProvider(this, viewModelFactory)[PaymentViewModel::class.java]
        viewModel.setView(this)
        return viewModel
    }

    override fun getLayoutResId(): Int? {
        return R.layout.payment_activity
    }

    override fun getVariableId(): Int {
        return 32
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.title.setTitle(title)
        binding.title.root.setBackgroundColor(getColor(binding.root, R.color.gray_background))
        Logger.debug(tag,"Subscription period : $subscriptionPeriod")
        // Scripts are switched on for the payment page, which is why the SetJavaScriptEnabled lint
        // warning is suppressed above.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.minimumFontSize = 16
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = false
        binding.webView.settings.displayZoomControls = false
        binding.webView.settings.setSupportZoom(false)
        // This replaces the whole default user agent string the WebView sends to the payment site.
        binding.webView.settings.userAgentString = "Desktop"
        // An https page may not load any http subresources.
        binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        binding.webView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

                Logger.debug(tag, "onPageStarted : $url")
                url?.let {
                    // The payment flow has reached its success page
                    if (it.contains("ps/success")) {
                        // RESULT_OK is set before finish() so the launching screen receives
                        // success as the result.
                        setResult(Activity.RESULT_OK)
                        if (specialtyId != -1 && !orderSent) {
                            orderSent = true
                            LocalAnalytics.trackPurchaseBySpecialty(this@PaymentActivity, specialtyId)
                        }
                        if (subscriptionPeriod != null && !subscriptionSent) {
                            subscriptionSent = true
                            LocalAnalytics.trackSubscriptionBuy(this@PaymentActivity, subscriptionPeriod!!)
                        }
                        // paymentId can be -1 here if the caller gave no id.
                        viewModel.confirmPayment(paymentId)
                        finish()
                    }
                }
                super.onPageStarted(view, url, favicon)
            }
        }


        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                // The popup request is only logged; the base class handles it.
                Logger.log(tag, "IsUser = $isUserGesture ${view?.url}")
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                Logger.log(tag, "OnHideView")
            }

            // Shows JS alerts as a native dialog.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                // The alert result is confirmed at once rather than from the OK button, so page
                // script carries on while the dialog is still shown. Returning true stops the
                // WebView from showing its own alert.
                AlertDialog.Builder(view!!.context)
                        .setTitle("Alert")
                        .setMessage(message)
                        .setPositiveButton("OK") { _, _ ->
                        }
                        .create()
                        .show()
                result?.confirm()
                return true
            }

        }
        binding.webView.loadUrl(url)
    }

    override fun onBackPressed() {

        // The first lambda runs when the user confirms cancellation. super.onBackPressed() is
        // called only there, so the empty second lambda leaves the payment page open.
        CancelConsultationDialog(dialogData, {
            viewModel.updateReminder(this, subscriptionPeriod)
            if (consultationId != -1) {
                viewModel.cancel(consultationId, null)
            }
            super.onBackPressed()
        }, {}).show(supportFragmentManager, "Tag")
    }


    companion object DEFAULT_FACTORY {
        const val EXTRA_URL = "url"
        const val EXTRA_ID = "id"
        const val EXTRA_SPECIALTY_ID = "specialty_id"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_DIALOG_DATA = "dialog_data"
        private const val EXTRA_SUBSCRIPTION_PERIOD = "subscription_period"
        fun createIntent(context: Context,
                         url: String,
                         title: String? = null,
                         paymentId: Int = -1,
                         specialtyId: Int? = null,
                         dialogData: DialogData? = null,
                         userCodes: String? = null,
                         consultationId: Int? = null,
                         subscriptionDetailId: Int? = null,
                         previewData: java.io.Serializable? = null): Intent {
            val intent = Intent(context, PaymentActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_ID, paymentId)
            // This second put on EXTRA_ID overwrites paymentId. The stored value is
            // consultationId, or subscriptionDetailId if that is null, and when both are null
            // getIntExtra returns -1.
            intent.putExtra(EXTRA_ID, consultationId ?: subscriptionDetailId)
            intent.putExtra(EXTRA_TITLE, title)
            // A null specialtyId also reads back as -1, which skips purchase tracking.
            intent.putExtra(EXTRA_SPECIALTY_ID, specialtyId)
            intent.putExtra(EXTRA_DIALOG_DATA, dialogData)
            // userCodes is stored as the subscription period. A non-null value triggers
            // subscription tracking on success and is passed to updateReminder on cancel.
            intent.putExtra(EXTRA_SUBSCRIPTION_PERIOD, userCodes)
            return intent
        }
    }
}
