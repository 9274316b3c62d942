/*
 * Fills a list from MedCardsViewModel and ends the screen as soon as a card is tapped. The view
 * model is made through the base activity's factory, and this activity is attached as its view.
 * Both the stored cards and the fetched cards reach the screen through showMedCards. The title
 * comes from the intent, or from a default string when the intent has none.
 */
package valvatec.dobrodoc.presentation.medcard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import unnamed.MedCardSmallAdapter
import unnamed.MedCardsView
import unnamed.MedCardsViewModel
import unnamed.SelectMedCardActivityBinding
import valvatec.dobrodoc.R
import valvatec.dobrodoc.data.MedCardSmallData

/**
 * Lets the user pick whose medical card a booking or lab test is for; the chosen card's id goes
 * back as the "selected_card" extra with RESULT_OK.
 */
class SelectMedCardActivity : BaseActivity<SelectMedCardActivityBinding, MedCardsViewModel>(), MedCardsView {

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_SELECTED_CARD = "selected_card"

        /**
         * The intent carries only the title. Without it, onCreate falls back to
         * R.string.select_med_card.
         */
        fun createWithTitle(context: Context, title: String) =
            Intent(context, SelectMedCardActivity::class.java).putExtra(EXTRA_TITLE, title)
    }

    lateinit var viewModel: MedCardsViewModel

    /**
     * A null card is ignored and the screen stays open. Only a real card sets the result and
     * finishes.
     */
    private val adapter = MedCardSmallAdapter(this) { card ->
        if (card != null) {
            setResult(RESULT_OK, Intent().putExtra(EXTRA_SELECTED_CARD, card.id))
            finish()
        }
    }

    override fun getVariableId() = 32

    override fun getLayoutResId() = R.layout.select_med_card_activity

    override fun createViewModel(): MedCardsViewModel {
        // viewModel is lateinit and set only here. onCreate reads it after super.onCreate, so this
        // must have run by then, or the read throws.
        viewModel = ViewModelProvider(this, viewModelFactory)[MedCardsViewModel::class.java].apply { attachView(this@SelectMedCardActivity) }
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleView.text = intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.select_med_card)
        binding.rvMedCard.layoutManager = LinearLayoutManager(this)
        binding.rvMedCard.adapter = adapter
        // The stored cards show at once; the server's list replaces them when it arrives.
        viewModel.observeCards(this)
        viewModel.fetchMedCards(this)
    }

    /**
     * Called for each list the view model delivers, so the adapter always gets the latest one.
     */
    override fun showMedCards(medCards: ArrayList<MedCardSmallData>) {
        adapter.setItems(medCards)
    }
}
