/*
 * Shows a success screen with a close button that finishes the activity. If the starting intent
 * carries the boolean extra "subscription" set to true, the text is replaced with the subscription
 * success string; otherwise the layout's own text stays. FishkaRegistrationActivity starts this
 * screen without that extra, so it shows the default text.
 */
package valvatec.dobrodoc.presentation.fishka

import android.os.Bundle
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import valvatec.dobrodoc.R
import unnamed.BaseView
import unnamed.NoOpPresenter
import unnamed.SimpleSuccessActivityBinding
import androidx.lifecycle.ViewModelProvider

class SimpleSuccessActivity : BaseActivity<SimpleSuccessActivityBinding, NoOpPresenter>(), BaseView {

    override fun getVariableId(): Int
        = 32

    override fun getLayoutResId(): Int?
        = R.layout.simple_success_activity

    /**
     * Read lazily from the intent on first use. A missing extra gives false.
     */
    private val subscriptionFlag: Boolean by lazy { intent.getBooleanExtra(EXTRA_SUBSCRIPTION, false) }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the true case changes the text; for false, the layout's own text is left as it is.
        if(subscriptionFlag) binding.tvSuccess.text = getString(R.string.subsription_success)
        binding.btnClose.setOnClickListener {
            finish()
        }
    }

    override fun createViewModel(): NoOpPresenter {
        return ViewModelProvider(this, viewModelFactory)[NoOpPresenter::class.java].apply {
            attach(this@SimpleSuccessActivity)
        }
    }

    companion object {
        private const val EXTRA_SUBSCRIPTION: String = "subscription"
    }
}
