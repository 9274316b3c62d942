/*
 * Shows the result screen of an assay booking flow. In drug mode it sends the order through the
 * activity-scoped AssayBookingPresenter as soon as the view exists, and lets the error button
 * retry. Otherwise it only sets a fixed success text and icon. Progress and error flags go into
 * this fragment's AssaySelectionViewModel, while the selection and editing flags live in the
 * shared presenter. Both lateinit view models are assigned in createViewModel, so that must run
 * before onViewCreated reads them.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import coil.Coil
import coil.request.ImageRequest
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R

class AssaySuccessFragment :
    BaseFragment<ResultStatusBindingBase, AssaySelectionViewModel>(),
    BaseView {

    private val logTag by lazy { javaClass.simpleName }

    override val layoutId = R.layout.assay_success_fragment

    override val variableId: Int get() {
        // data binding variable id of the view model
        return 32
    }

    lateinit var viewModel: AssaySelectionViewModel

    lateinit var mainViewModel: AssayBookingPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mainViewModel.drugMode) {
            val imageLoader = Coil.imageLoader(binding.ivIcon.context)
            val request = ImageRequest.Builder(binding.ivIcon.context)
                .data(R.drawable.ic_pharmacy)
                .target(binding.ivIcon)
                .build()
            imageLoader.enqueue(request)
            // Selection is disabled while the request runs; both callbacks set it back to true.
            mainViewModel.hasSelection.value = false
            // The error button reruns the same submission.
            binding.btError.setOnClickListener {
                submitOrder()
            }
            submitOrder()
        } else {
            binding.tvSuccess.text = getString(R.string.assay_ordering_successful)
            binding.ivStatus.setImageResource(R.drawable.ic_success)
        }
    }

    private fun submitOrder() {
        // Each attempt turns progress on and clears the error flag that showOrderError may have
        // set.
        viewModel.isRefreshing.value = true
        viewModel.isEmpty.value = false
        // The first lambda handles success and puts its nullable argument into the message, or an
        // empty string when it is null; the second lambda handles failure.
        mainViewModel.submitBooking({
            viewModel.isRefreshing.value = false
            binding.btError.hide()
            binding.tvSuccess.text = getString(R.string.order_medicals_success, it ?: "")
            mainViewModel.hasSelection.value = true
            binding.ivStatus.setImageResource(R.drawable.ic_success)
        },{
            showOrderError()
        })
    }

    /**
     * The failure state stops progress, raises the error flag, enables selection again and
     * switches the shared presenter into editing.
     */
    fun showOrderError(){
        viewModel.isRefreshing.value = false
        mainViewModel.hasSelection.value = true
        viewModel.isEmpty.value = true
        binding.tvSuccess.text = getString(R.string.order_medicals_error)
        binding.ivStatus.setImageResource(R.drawable.ic_chat_error)
        mainViewModel.editing.value = true
    }

    override fun createViewModel(): AssaySelectionViewModel {
        // The activity scope shares this presenter with the activity's other fragments, while the
        // selection model belongs to this fragment alone.
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[AssayBookingPresenter::class.java]
        viewModel = ViewModelProvider(this, viewModelFactory)[AssaySelectionViewModel::class.java]
        viewModel.setListener(this)
        return viewModel
    }

}
