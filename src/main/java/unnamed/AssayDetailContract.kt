package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R

/**
 * The summary step: the card that the presenter's buildSummary made (who, what, where) and the
 * total; the activity's button then submits the booking or the order.
 */
class AssayDetailContract : BaseFragment<AssayConfirmationFragmentBinding, AssayBookingPresenter>() {

    override val layoutId: Int
        get() = R.layout.assay_confirmation_fragment

    lateinit var mainViewModel: AssayBookingPresenter

    override fun createViewModel(): AssayBookingPresenter {
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(AssayBookingPresenter::class.java)
        return mainViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val total = TextView(view.context)
        binding.rootLayout.addView(total, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mainViewModel.totalPrice.observe(viewLifecycleOwner, Observer {
            total.text = getString(R.string.order_total, it, getString(R.string.hryvnia))
        })
        // The activity builds the summary before it switches to this step.
        mainViewModel.summary?.let { summary ->
            val card = RecyclerView(view.context).apply {
                id = R.id.recycler_view
                layoutManager = LinearLayoutManager(context)
                adapter = AssaySummaryAdapter(summary, viewLifecycleOwner, mainViewModel.drugMode)
            }
            binding.rootLayout.addView(card, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
