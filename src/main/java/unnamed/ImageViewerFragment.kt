/*
 * Shows a single image whose source string comes from the "image" fragment argument and is handed
 * to the binding. The view model is scoped to this fragment and attached with the fragment as its
 * view.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R

class ImageViewerFragment : BaseFragment<PhotoViewBinding, ChatMessageMembers>(), BaseView {

    override val layoutId: Int = R.layout.fragment_image_viewer
    override val variableId: Int = 32

    val viewModelLazy = kotlin.lazy { this::class.java.simpleName }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key yields an empty string rather than null.
        binding.setText(arguments?.getString("image") ?: "")
    }

    override fun createViewModel(): ChatMessageMembers =
        ViewModelProvider(this, viewModelFactory).get(ChatMessageMembers::class.java).apply { attachView(this@ImageViewerFragment) }
}
