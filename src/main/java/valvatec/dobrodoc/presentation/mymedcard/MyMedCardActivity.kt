/*
 * Opens the card whose id arrives in the intent and hands that id to PersonalDetailsViewModel. The
 * card's sections are shown as rows of MedCardAdapter, and the tab selector scrolls to the row of
 * the chosen tab. Kinship options are refilled when the kinships arrive and again each time a hint
 * dialog opens, because the form row may be made later. Three child screens report back through
 * request codes: a chosen doctor updates both the view model and the visible doctor list, a picked
 * photo becomes the avatar, and a finished payment reloads the visit history.
 */
package valvatec.dobrodoc.presentation.mymedcard

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.database.AttendedPatient
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import unnamed.AccountView
import unnamed.BottomAddressDialog
import unnamed.DoctorEntity
import unnamed.DoctorEntity2
import unnamed.MedCardAdapter
import unnamed.PersonalDetailsViewModel
import unnamed.MyInfoAdapter
import unnamed.MyInfoField
import unnamed.MyMedCardActivityBinding
import unnamed.UriPathResolver
import unnamed.toPersonalDoctor
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.AssayInfoData
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.presentation.webview.PaymentActivity
import valvatec.dobrodoc.utils.CustomHintHelper
import valvatec.dobrodoc.utils.view.MyCardTabSelector
import java.io.File

/**
 * One medical card: its photo and personal data (edited and saved), the personal doctors, and the
 * visit and test history, where an unpaid visit can be paid.
 */
class MyMedCardActivity : BaseActivity<MyMedCardActivityBinding, PersonalDetailsViewModel>(), AccountView {

    companion object {
        const val EXTRA_CARD_ID = "card_id"
        /**
         * The three request codes are distinct so that onActivityResult can route each result to
         * its own branch.
         */
        private const val REQUEST_DOCTOR = 700
        private const val REQUEST_PAYMENT = 701
        private const val REQUEST_PHOTO = 702
        val intentFactory = IntentFactory()
    }

    class IntentFactory {
        fun createIntent(context: Context, cardId: Long) =
            Intent(context, MyMedCardActivity::class.java).putExtra(EXTRA_CARD_ID, cardId)
    }

    lateinit var viewModel: PersonalDetailsViewModel

    /** The personal doctor being replaced (and its row) while PersonalDoctorActivity is open; null when one is added. */
    private var replacedDoctor: DoctorEntity2? = null
    /**
     * Only meaningful while replacedDoctor is non-null. When a doctor is being added, the old
     * value is left in place and is not used.
     */
    private var replacedPosition = 0

    private lateinit var adapter: MedCardAdapter

    override fun getVariableId() = 32

    override fun getLayoutResId() = R.layout.my_med_card_activity

    override fun createViewModel(): PersonalDetailsViewModel {
        viewModel = ViewModelProvider(this, viewModelFactory)[PersonalDetailsViewModel::class.java].apply { attachView(this@MyMedCardActivity) }
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives -1L.
        viewModel.setPatientId(intent.getLongExtra(EXTRA_CARD_ID, -1L))
        // Only rows flagged isNeedToPay start a payment. Taps on other rows do nothing, and the
        // image view is not used.
        adapter = MedCardAdapter(supportFragmentManager, this, viewModel) { data: ChatPreviewData, _: ImageView ->
            if (data.isNeedToPay) viewModel.payForAppointment(data)
        }
        binding.rvCard.layoutManager = LinearLayoutManager(this)
        binding.rvCard.adapter = adapter
        binding.tabSelector.setTabsListener(object : MyCardTabSelector.TabListener {
            override fun onTabSelected(type: MyCardTabSelector.TabType) {
                // The tab's ordinal is used as a row index, capped at the last row. For example,
                // with 3 rows, a tab of ordinal 4 scrolls to row 2.
                binding.rvCard.scrollToPosition(minOf(type.ordinal, adapter.itemCount - 1))
            }
        })
        // The picked image comes back through onActivityResult as REQUEST_PHOTO.
        binding.ivAvatar.setOnClickListener { openImagePicker(REQUEST_PHOTO) }
        // The kinship field offers the kinships the server knows.
        viewModel.getKinships().observe(this, Observer { fillKinships() })
        viewModel.loadRelations()
        viewModel.loadAppointmentHistory()
        viewModel.loadAssayHistory()
    }

    /** The kinship choices of the form (made when its row is) from the stored kinships. */
    private fun fillKinships() {
        // Returns when no kinships are loaded yet. The observer calls this again once they arrive.
        val kinships = viewModel.getKinships().value ?: return
        // Until the form's kinship helper exists, nothing is filled.
        viewModel.getHintHelpers()[MyInfoField.KINSHIP]?.innerItems?.apply {
            // Cleared first so that repeated fills do not duplicate options.
            clear()
            kinships.forEach { add(CustomHintHelper(this@MyMedCardActivity, it.id, it.name)) }
        }
    }

    override fun showHints(hints: ArrayList<CustomHintHelper>) {
        // The form's row may be made after the kinships came.
        fillKinships()
        // Found by identity, meaning the helper whose option list is this very list object, not
        // one with equal contents.
        val field = viewModel.getHintHelpers().values.firstOrNull { it.innerItems === hints }
        AlertDialog.Builder(this)
            .setItems(hints.map { it.innerText }.toTypedArray()) { _, which ->
                // The kinship's id first: the text's change is what re-checks the form.
                if (field === viewModel.getHintHelpers()[MyInfoField.KINSHIP]) viewModel.getKinshipId().value = hints[which].innerId.value
                field?.text?.value = hints[which].innerText
            }
            .show()
    }

    override fun showSuggestions(texts: ArrayList<CustomHintHelper>) = showHints(texts)

    override fun showMessage(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /** A personal doctor's row: choose another one in PersonalDoctorActivity. */
    override fun openDoctorDetails(entity: DoctorEntity2, position: Int) {
        // Remembered so that the result can replace this doctor in this row.
        replacedDoctor = entity
        replacedPosition = position
        startActivityForResult(Intent(this, PersonalDoctorActivity::class.java), REQUEST_DOCTOR)
    }

    /** The "add doctor" row: choose one in PersonalDoctorActivity. */
    override fun primaryAction() {
        // Null switches onActivityResult into adding instead of replacing.
        replacedDoctor = null
        startActivityForResult(Intent(this, PersonalDoctorActivity::class.java), REQUEST_DOCTOR)
    }

    override fun openPayment(url: String?, data: ChatPreviewData) {
        // Without a URL, no page opens and the history is not reloaded.
        if (url.isNullOrEmpty()) return
        startActivityForResult(PaymentActivity.createIntent(this, url, consultationId = data.consultationId, previewData = data), REQUEST_PAYMENT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored for all three requests, so leaving the
        // payment page without paying does not reload the history.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            // Only a DoctorEntity under "selected_doctor" counts. Any other extra changes nothing.
            REQUEST_DOCTOR -> (data?.getSerializableExtra("selected_doctor") as? DoctorEntity)?.let { doctor ->
                // The form's doctor list shows the change at once.
                val doctors = (adapter.recyclerView?.adapter as? MyInfoAdapter)?.personalDoctorAdapter
                val replaced = replacedDoctor
                if (replaced == null) {
                    viewModel.addDoctor(doctor)
                    // The new doctor is shown first, attended by this card alone.
                    doctors?.addItemFirst(doctor.toPersonalDoctor(arrayListOf(AttendedPatient(viewModel.getPatientId()))))
                } else {
                    viewModel.changeDoctor(replaced, doctor)
                    // The replacement keeps the replaced doctor's attended patients and takes its
                    // row.
                    doctors?.replaceItem(replacedPosition, doctor.toPersonalDoctor(replaced.attendedPatients))
                }
            }
            // When the picked image has no resolvable path, the avatar stays unchanged.
            REQUEST_PHOTO -> UriPathResolver.getPathFromUri(this, data?.data)?.let { viewModel.getAvatar().value = File(it) }
            // Reloaded so that a paid visit shows its new state.
            REQUEST_PAYMENT -> viewModel.loadAppointmentHistory()
        }
    }

    override fun onBackPressed() {
        // RESULT_OK is sent even when nothing was edited, so the caller can refresh either way.
        setResult(RESULT_OK)
        finish()
    }

    override fun openAddress(address: BottomAddressDialog.AddressData) {}

    override fun secondaryAction() {}

    override fun openAssay(info: AssayInfoData) {}
}
