package valvatec.dobrodoc

import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.api.BonusEndpoints
import unnamed.AttachmentEntity
import unnamed.FishkaPresenter
import unnamed.FishkaRegistrationViewModel
import unnamed.MedCard
import unnamed.SessionPreferences
import unnamed.SmsCodeDialog
import valvatec.dobrodoc.presentation.fishka.FishkaActivity
import valvatec.dobrodoc.presentation.fishka.FishkaRegistrationActivity
import valvatec.dobrodoc.presentation.fishka.SimpleSuccessActivity

/** Issue 13: loyalty bonuses (J25): the bonus screen, registration with the SMS code. */
class BonusTest : AppTest() {

    private fun logIn(phone: String): Int {
        api.state().sendCode(phone)
        SessionPreferences(app).setToken(api.state().confirmCode(phone, api.lastSmsCode(phone)).token())
        return api.state().patientByPhone(phone).userId()
    }

    private fun typeCode(form: FishkaRegistrationActivity, code: String) {
        lateinit var dialog: SmsCodeDialog
        waitUntil("the SMS code dialog") {
            (form.supportFragmentManager.findFragmentByTag("Tag") as? SmsCodeDialog)?.takeIf { it.isResumed }?.also { dialog = it } != null
        }
        dialog.requireView().findViewById<EditText>(R.id.et_sms).setText(code)
        dialog.requireView().findViewById<TextView>(R.id.bt_next).performClick()
    }

    @Test
    fun registrationRefusesAWrongCodeThenTakesTheRightOne() {
        val phone = "+380501112233"
        val userId = logIn(phone)
        val bonuses = launch(FishkaActivity::class.java).get()
        val presenter = ViewModelProvider(bonuses)[FishkaPresenter::class.java]
        waitUntil("the offer to register") { presenter.registered.value == false }
        // The own medical card, whose details fill the form.
        presenter.repository.saveSession(MedCard(userId.toLong(), "Olena", "Petrivna", "Koval", phone, "", "1990-05-14", 1,
            AttachmentEntity(1, "Me"), -1, "", "", ""))
        presenter.openRegistration()
        val form = launch(FishkaRegistrationActivity::class.java, nextStarted()).get()
        val viewModel = ViewModelProvider(form)[FishkaRegistrationViewModel::class.java]
        waitUntil("the form filled from the card") { viewModel.lastName.value == "Koval" && viewModel.dob.value == "1990-05-14" }
        viewModel.submitRegistration()
        waitUntil("the code sent") { BonusEndpoints.lastCode(api, userId) != null }

        typeCode(form, if (BonusEndpoints.lastCode(api, userId) == "0000") "1111" else "0000")
        waitUntil("the refusal") { "The code is wrong." in texts(form.window.decorView) }
        assertEquals(null, shadowOf(app).peekNextStartedActivity())

        // Asking again sends a new code; the right one registers the account.
        viewModel.submitRegistration()
        typeCode(form, BonusEndpoints.lastCode(api, userId)!!)
        assertEquals(SimpleSuccessActivity::class.java.name, nextStarted().component?.className)
        // Back on the bonus screen the account counts as registered.
        presenter.loadBonuses()
        waitUntil("the registered account") { presenter.registered.value == true }
        assertFalse(bonuses.isFinishing)
    }
}
