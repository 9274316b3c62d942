/*
 * Shows the latest consultation in a list and lets the user pick an existing medical card or
 * create a new one. It shares an activity-scoped AssayBookingPresenter with other screens of the
 * activity: drug mode is read from it, and a changed card is written into its selectedMedCard.
 * Adapter actions start the card screens for a result, and onActivityResult reloads the
 * consultation to match. Both view models are lateinit and are only assigned in createViewModel.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R
import valvatec.dobrodoc.presentation.medcard.MedCardActivity
import valvatec.dobrodoc.presentation.medcard.SelectMedCardActivity

class AssayInfoFragment : BaseFragment<FragmentAssayInfoBinding, AssayInfoViewModel>(),
    AssayInfoListener {

  override val variableId: Int
    get() = 32

  override val layoutId: Int
    get() = R.layout.assay_info_fragment

  lateinit var viewModel: AssayInfoViewModel

  lateinit var mainViewModel: AssayBookingPresenter
  val logTag: String by lazy {
    this.javaClass.simpleName
  }

  /**
   * The presenter uses the activity as owner, so this fragment gets the activity's shared
   * instance, while the info view model is scoped to this fragment; registering as listener routes
   * card changes to onUserTableChanged.
   */
  override fun createViewModel(): AssayInfoViewModel {
    mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
        .get(AssayBookingPresenter::class.java)

    viewModel =
        ViewModelProvider(this, viewModelFactory)
            .get(AssayInfoViewModel::class.java)
    viewModel.setListener(this)
    return viewModel
  }

  override fun onUserTableChanged(userTable: MedCard) {
    mainViewModel.selectedMedCard.value = userTable
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.loadLatestConsultation()

    // Drug mode is copied from the presenter before the branch below picks the icon and beta
    // label.
    viewModel.isDrugMode = mainViewModel.drugMode

    if (viewModel.isDrugMode) {
      binding.ivIcon.load(R.drawable.ic_pharmacy)
      (binding.ivIcon.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
          dpToPx(10)
      binding.tvBeta.hide()
    } else {

      binding.ivIcon.load(R.drawable.ic_assay)
      binding.tvBeta.show()
    }

    binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)

    val assayAdapter = AssayAdapter(viewModel, viewLifecycleOwner) {
      when (it) {
        AssayAdapter.AssayAction.SELECT -> {
          val intent =
            if (mainViewModel.drugMode) {
              SelectMedCardActivity.createWithTitle(
                  requireActivity(), getString(R.string.who_need_preparations)
              )
            } else {
              SelectMedCardActivity.createWithTitle(
                  requireActivity(), getString(R.string.who_need_analysis)
              )
            }
          // Request code 1001 makes onActivityResult load the consultation of the picked card.
          startActivityForResult(intent, 1001)
        }
        AssayAdapter.AssayAction.CREATE -> {
          val intent =
            Intent(requireActivity(), MedCardActivity::class.java)
          // Request code 1002 makes onActivityResult reload the latest consultation once a card is
          // created.
          startActivityForResult(intent, 1002)
        }
        else -> {
        }
      }
    }
    binding.recyclerView.adapter = assayAdapter
    binding.recyclerView.enableBounce()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Cancelled results leave the shown data unchanged.
    if (resultCode == Activity.RESULT_OK) {

      when (requestCode) {
        // When the extra is absent, -1 is passed to loadConsultation.
        1001 -> if (data != null) viewModel.loadConsultation(
            data.getLongExtra("selected_card", -1)
        )

        1002 -> viewModel.loadLatestConsultation()
      }
    }
  }
}
