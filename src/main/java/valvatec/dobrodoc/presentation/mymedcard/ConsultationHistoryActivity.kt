/*
 * Shows the history of one consultation, received as a ChatPreviewData extra, and handles choosing
 * assays for it. createIntent packs the card, and onCreate builds the list with a HistoryAdapter
 * that shares this activity and its view model, then asks the view model to load the consultation.
 * As the AssaySelectionView attached to that view model, the activity gets the loaded history
 * through showHistory and opens AssayActivity for the chosen assays. Picking a count in the dialog
 * adds the item to the view model or removes it, and an OK result from the pharmacy screen is
 * passed back to this screen's caller.
 */
package valvatec.dobrodoc.presentation.mymedcard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelsaza.mvvmbasemodule.base.BaseActivity

import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.AssaySelection
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.pojo.HistoryData
import valvatec.dobrodoc.presentation.assay.AssayActivity

import unnamed.AssayMapper
import unnamed.AssaySelectionView
import unnamed.ConsultationHistoryActivityBinding
import unnamed.ConsultationViewModel
import unnamed.CountPickerDialog
import unnamed.HistoryAdapter
import unnamed.enableBounce

class ConsultationHistoryActivity : BaseActivity<ConsultationHistoryActivityBinding, ConsultationViewModel>(), AssaySelectionView {

    private val tag by lazy { javaClass.simpleName }

    private lateinit var viewModel: ConsultationViewModel
    private lateinit var listener: ViewTreeObserver.OnGlobalLayoutListener
    /**
     * Read once from the "id" extra that createIntent writes; the cast throws if the extra is
     * missing, so this screen must be started with that intent.
     */
    private val consultationCard: ChatPreviewData by lazy {
        intent.getSerializableExtra("id") as ChatPreviewData
    }

    override fun showAssaySelections(selectedList: ArrayList<AssaySelection>) {
        // The request code 1101 is the same one onActivityResult checks, which is how the result
        // of the pharmacy screen is recognised.
        startActivityForResult(
            AssayActivity.createPharmacyIntent(
                this,
                AssayMapper.mapSelections(selectedList),
                consultationCard.cardId
            ), 1101
        )
    }

    override fun onViewReady() {
        super.onViewReady()
        viewModel.getLoading().value = false
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
        viewModel.getLoading().value = true
    }

    companion object {

        fun createIntent(context: Context, consultationCard: ChatPreviewData): Intent {
            return Intent(context, ConsultationHistoryActivity::class.java).apply {
                putExtra("id", consultationCard)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.consultation_history_activity
    }

    override fun getVariableId(): Int {
        return 32
    }

    override fun createViewModel(): ConsultationViewModel {
        viewModel =
            ViewModelProvider(this, viewModelFactory)[ConsultationViewModel::class.java]
        viewModel.attachView(this)
        return viewModel
    }

    override fun onAssaySelected(item: AssaySelection) {
        // The picker starts from the item's current count, which must be a non-null numeric string
        // or this line throws. A chosen count above zero marks the item selected and adds it to
        // the view model; zero unselects it and removes it. For example, picking 3 stores "3",
        // sets selected to true and calls addDrug.
        CountPickerDialog(item.count.value!!.toInt()) { selectedCount ->
            item.count.value = selectedCount.toString()
            item.selected.value = selectedCount > 0
            when (item.selected.value) {
                true -> viewModel.addDrug(item)
                false -> viewModel.removeDrug(item)
                else -> {}
            }
        }.show(supportFragmentManager, "Tag")
    }

    override fun showSelectedAssays(selectedAssayList: ArrayList<AssaySelection>) {
        startActivity(
            AssayActivity.createMedicalsIntent(
                this,
                AssayMapper.mapSelections(selectedAssayList),
                consultationCard.cardId
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the pharmacy request is forwarded with its data to whoever started
        // this screen, which then closes; any other result leaves it open.
        if (requestCode == 1101 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition waits until the history list has been laid out; the listener below
        // restarts it and then removes itself, so it runs only once.
        postponeEnterTransition()
        with(binding) {
            container.setBackgroundColor(
                getColor(
                    R.color.gray_background
                )
            )
            textView.text = getString(R.string.consultation_history)
            // Kept in a field so the listener can pass itself to removeOnGlobalLayoutListener; it
            // is assigned before it is registered.
            listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    startPostponedEnterTransition()
                    binding.rvHistory.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                }
            }
            rvHistory.run {
                layoutManager = LinearLayoutManager(context)
                // The view model here is the lateinit field set in createViewModel; it must be set
                // by this point, or the access throws.
                adapter = HistoryAdapter(consultationCard, this@ConsultationHistoryActivity, this@ConsultationHistoryActivity.viewModel)
                enableBounce()
                /** Start the postponed enter transition once the list has been laid out */
                viewTreeObserver.addOnGlobalLayoutListener(listener)
            }
        }
        // Loading starts only after the adapter exists, since showHistory casts the list's adapter
        // to HistoryAdapter.
        viewModel.loadConsultation(this, consultationCard.consultationId, resources)
    }

    override fun showHistory(list: ArrayList<HistoryData>) {
        (binding.rvHistory.adapter as HistoryAdapter).setHistory(list)
    }
}
