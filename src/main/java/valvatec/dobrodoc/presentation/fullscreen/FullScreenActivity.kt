/*
 * Opens a screen for one source URL that is passed in the launch intent, and copies it into the
 * view model's text value. Callers build the intent with createIntent. onCreate relies on
 * createViewModel having run during super.onCreate, because viewModel is assigned only there.
 */
package valvatec.dobrodoc.presentation.fullscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import valvatec.dobrodoc.R
import unnamed.BackPressListener
import unnamed.BasePhotoCardBinding
import unnamed.TextInputViewModel

class FullScreenActivity : BaseActivity<BasePhotoCardBinding, TextInputViewModel>(),
    BackPressListener {

    private lateinit var viewModel: TextInputViewModel

    private val tag by lazy { javaClass.simpleName }

    /**
     * Read lazily from the intent on first use. A missing extra becomes an empty string.
     */
    val srcUrl by lazy { intent.getStringExtra(SRC_URL) ?: "" }

    companion object Launcher {

        private const val SRC_URL = "src_url"

        /**
         * Puts srcUrl under the same key that srcUrl later reads.
         */
        fun createIntent(context: Context, srcUrl: String): Intent {

            return Intent(context, FullScreenActivity::class.java).apply {
                putExtra(SRC_URL, srcUrl)
            }
        }
    }

    override fun getLayoutResId(): Int {

        return R.layout.full_screen_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.text.value = srcUrl

    }

    override fun createViewModel(): TextInputViewModel {

        // ViewModelProvider returns the same instance for this activity across configuration
        // changes.
        return ViewModelProvider(this, viewModelFactory)
            .get(TextInputViewModel::class.java).apply {

                viewModel = this

                setView(this@FullScreenActivity)
            }
    }

    override fun getVariableId(): Int {

        return 32
    }

}
