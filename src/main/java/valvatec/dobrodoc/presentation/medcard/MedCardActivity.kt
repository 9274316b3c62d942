package valvatec.dobrodoc.presentation.medcard

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import unnamed.AccountView
import unnamed.BottomAddressDialog
import unnamed.DoctorEntity2
import unnamed.MedCardActivityBinding
import unnamed.MedCardAdapter2
import unnamed.PersonalDetailsViewModel
import unnamed.MyInfoField
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.AssayInfoData
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.utils.CustomHintHelper

/**
 * A new medical card (a family member's): the card form with its kinship, created on the server;
 * RESULT_OK once it is.
 */
class MedCardActivity : BaseActivity<MedCardActivityBinding, PersonalDetailsViewModel>(), AccountView {

    companion object {
        const val EXTRA_CARD_ID = "card_id"
        val intentFactory = IntentFactory()
    }

    class IntentFactory {
        /** Any id at or below 0 (the cards tab's add row passes -100) opens an empty form. */
        fun createIntent(context: Context, cardId: Long = -1L) =
            Intent(context, MedCardActivity::class.java).putExtra(EXTRA_CARD_ID, cardId)
    }

    lateinit var viewModel: PersonalDetailsViewModel
    private lateinit var adapter: MedCardAdapter2
    private var helpers = HashMap<MyInfoField, CustomHintHelper>()

    override fun getVariableId() = 32

    override fun getLayoutResId() = R.layout.med_card_activity

    override fun createViewModel(): PersonalDetailsViewModel {
        viewModel = ViewModelProvider(this, viewModelFactory)[PersonalDetailsViewModel::class.java].apply { attachView(this@MedCardActivity) }
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setPatientId(-1L)
        adapter = MedCardAdapter2(supportFragmentManager, this, viewModel)
        binding.rvForm.layoutManager = LinearLayoutManager(this)
        binding.rvForm.adapter = adapter
        viewModel.initFields(resources, this) { fields, _ ->
            helpers = fields
            adapter.setValues(HashMap(fields.mapKeys { MedCardAdapter2.MedCardField.valueOf(it.key.name) }))
        }
        // The kinship field offers the kinships the server knows.
        viewModel.getKinships().observe(this, Observer { kinships ->
            helpers[MyInfoField.KINSHIP]?.innerItems?.apply {
                clear()
                kinships?.forEach { add(CustomHintHelper(this@MedCardActivity, it.id, it.name)) }
            }
        })
        viewModel.loadRelations()
    }

    /** Sex and kinship: the picked option fills its field (and the kinship's id). */
    override fun showHints(hints: ArrayList<CustomHintHelper>) {
        val field = helpers.entries.firstOrNull { it.value.innerItems === hints }?.key
        AlertDialog.Builder(this)
            .setItems(hints.map { it.innerText }.toTypedArray()) { _, which ->
                // The kinship's id first: the text's change is what re-checks the form.
                if (field == MyInfoField.KINSHIP) viewModel.getKinshipId().value = hints[which].innerId.value
                helpers[field]?.text?.value = hints[which].innerText
            }
            .show()
    }

    override fun showSuggestions(texts: ArrayList<CustomHintHelper>) = showHints(texts)

    override fun showMessage(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onBackPressed() {
        // Reached through the view model once the card is created.
        if (viewModel.getPatientId() > 0) setResult(RESULT_OK, Intent().putExtra(EXTRA_CARD_ID, viewModel.getPatientId()))
        finish()
    }

    override fun openAddress(address: BottomAddressDialog.AddressData) {}

    override fun openDoctorDetails(entity: DoctorEntity2, position: Int) {}

    override fun primaryAction() {}

    override fun secondaryAction() {}

    override fun openAssay(info: AssayInfoData) {}

    override fun openPayment(url: String?, data: ChatPreviewData) {}
}
