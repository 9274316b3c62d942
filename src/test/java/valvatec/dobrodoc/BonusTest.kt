package valvatec.dobrodoc

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import unnamed.FishkaRegistrationAdapter
import unnamed.PersonFormBinding
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.api.BonusEndpoints
import unnamed.FishkaPresenter
import unnamed.SessionPreferences
import unnamed.SmsCodeDialog
import valvatec.dobrodoc.presentation.fishka.FishkaActivity
import valvatec.dobrodoc.presentation.fishka.FishkaRegistrationActivity
import valvatec.dobrodoc.presentation.fishka.SimpleInfoActivity
import valvatec.dobrodoc.presentation.fishka.SimpleSuccessActivity

/** Loyalty bonuses: the bonus screen, registration with the SMS code. */
class BonusTest : AppTest() {

    private fun logIn(phone: String): Int {
        api.state().sendCode(phone)
        SessionPreferences(app).setToken(api.state().confirmCode(phone, api.lastSmsCode(phone)).token())
        return api.state().patientByPhone(phone).userId()
    }

    /**
     * Holds the dialog used last, so typeCode after a second Register waits for a new dialog
     * instead of reusing the old one.
     */
    private var lastDialog: SmsCodeDialog? = null

    /**
     * Waits for a resumed SmsCodeDialog under the tag "Tag", checks its texts and hint, types the
     * code, and taps Next once the throttle allows.
     */
    private fun typeCode(form: FishkaRegistrationActivity, code: String) {
        lateinit var dialog: SmsCodeDialog
        waitUntil("the SMS code dialog") {
            (form.supportFragmentManager.findFragmentByTag("Tag") as? SmsCodeDialog)
                ?.takeIf { it.isResumed && it !== lastDialog }?.also { dialog = it } != null
        }
        lastDialog = dialog
        assertTrue(texts(dialog.requireView()).containsAll(listOf("Code from the SMS", "Confirm")))
        assertEquals("Code", dialog.requireView().findViewById<EditText>(R.id.et_sms).hint.toString())
        dialog.requireView().findViewById<EditText>(R.id.et_sms).setText(code)
        // The button ignores taps within 300 ms of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        dialog.requireView().findViewById<TextView>(R.id.bt_next).performClick()
    }

    @Test
    fun registrationRefusesAWrongCodeThenTakesTheRightOne() {
        val phone = "+380501112233"
        val userId = logIn(phone)
        // The own medical card, whose details fill the form.
        call("POST", "api/patients/cards", JSONObject().put("patientCard", JSONObject()
            .put("firstName", "Olena").put("patronymic", "Petrivna").put("lastName", "Koval").put("birthDate", "1990-05-14")
            .put("phone", phone).put("gender", 1).put("relationShip", 1)))
        val home = openHome()
        click(home, "Account")
        click(home, "Bonuses")
        // The bonus screen, with the session marked active (unlocked) through the app's repository.
        val controller = Robolectric.buildActivity(FishkaActivity::class.java, nextStarted()).create()
        // The repository is marked available before start, as the PIN screen would, so the bonus
        // screen opens unlocked.
        ViewModelProvider(controller.get())[FishkaPresenter::class.java].repository.setAvailable(true)
        val bonuses = controller.start().postCreate(null).resume().visible().get()

        click(bonuses, "About the bonus programme")
        // The started intent is launched by hand, as Robolectric doesn't start activities from
        // startActivity.
        val info = launch(SimpleInfoActivity::class.java, nextStarted()).get()
        assertTrue(app.getString(R.string.fishka_info) in texts(info.window.decorView))
        click(info, "Close")
        assertTrue(info.isFinishing)

        click(bonuses, "Join the bonus programme")
        val formIntent = nextStarted()
        val form = launch(FishkaRegistrationActivity::class.java, formIntent).get()
        val register = form.findViewById<Button>(R.id.bt_register)
        waitUntil("the form filled from the card") { texts(form.window.decorView).containsAll(listOf("Koval", "Olena", "Petrivna")) }
        // Register stays disabled until the consent line is tapped.
        assertFalse(register.isEnabled)
        click(form, app.getString(R.string.fishka_consent))
        waitUntil("the register button enabled") { register.isEnabled }
        click(form, "Register")
        waitUntil("the code sent") { BonusEndpoints.lastCode(api, userId) != null }

        // Types a code sure to differ from the one sent. If "1111" was sent it types "2222", and
        // if "5831" was sent it types "1111".
        typeCode(form, if (BonusEndpoints.lastCode(api, userId) == "1111") "2222" else "1111")
        waitUntil("the refusal") { "The code is wrong." in texts(form.window.decorView) }
        // A refused code starts no activity.
        assertEquals(null, shadowOf(app).peekNextStartedActivity())

        // Asking again sends a new code; the right one registers the account.
        val refused = BonusEndpoints.lastCode(api, userId)
        click(form, "Register")
        waitUntil("a new code") { BonusEndpoints.lastCode(api, userId) != refused }
        typeCode(form, BonusEndpoints.lastCode(api, userId)!!)
        val successIntent = nextStarted()
        val success = launch(SimpleSuccessActivity::class.java, successIntent).get()
        assertTrue(app.getString(R.string.fishka_registered) in texts(success.window.decorView))
        click(success, "Close")
        assertTrue(success.isFinishing)
        // Back on the bonus screen the account counts as registered: the offer to join is gone.
        shadowOf(form).receiveResult(successIntent, Activity.RESULT_CANCELED, null)
        // The form closes once the success screen returns, even with RESULT_CANCELED.
        assertTrue(form.isFinishing)
        // The form's own result code is passed back to the bonus screen as the answer to
        // formIntent.
        shadowOf(bonuses).receiveResult(formIntent, shadowOf(form).resultCode, null)
        waitUntil("the registered account") { !bonuses.findViewById<Button>(R.id.bt_register).isShown }
        // The bonus screen stays open after the registration.
        assertFalse(bonuses.isFinishing)
    }

    /** With no medical card yet, the patient fills the form, date of birth and sex by taps, and registering creates the card. */
    @Test
    fun registrationWithoutACardCreatesIt() {
        // A phone distinct from the first test's, so this patient starts with no card.
        val phone = "+380501112234"
        val userId = logIn(phone)
        val home = openHome()
        click(home, "Account")
        click(home, "Bonuses")
        val controller = Robolectric.buildActivity(FishkaActivity::class.java, nextStarted()).create()
        ViewModelProvider(controller.get())[FishkaPresenter::class.java].repository.setAvailable(true)
        controller.start().postCreate(null).resume().visible()
        click(controller.get(), "Join the bonus programme")
        val form = launch(FishkaRegistrationActivity::class.java, nextStarted()).get()
        lateinit var fields: PersonFormBinding
        // The form is a RecyclerView row, and its view holder at position 0 appears only after
        // binding, so the binding is captured once it exists.
        waitUntil("the form") {
            (form.findViewById<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(0) as? FishkaRegistrationAdapter.FormViewHolder)
                ?.binding?.also { fields = it } != null
        }
        fields.primaryField.setText("Koval")
        fields.secondaryField.setText("Olena")
        fields.tertiaryField.setText("Petrivna")
        fields.quaternaryField.setText(phone)
        // The whole form shows, and the empty date and sex fields still take a tap.
        assertTrue(listOf(fields.quaternaryField, fields.quinaryField, fields.senaryField).all { it.width > 0 && it.height > 0 })
        // Tapping the date field opens a DatePickerDialog, fetched below as the latest dialog.
        fields.quinaryField.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months start at 0, so 4 is May, and the field should show 14.05.1990.
        picker.updateDate(1990, 4, 14)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        fields.senaryField.performClick()
        // The sex chooser is a dialog fragment under the tag "null"; until it appears, an empty
        // View stands in so find keeps waiting.
        click({ (form.supportFragmentManager.findFragmentByTag("null") as DialogFragment?)?.view ?: View(form) }, app.getString(R.string.female))
        // The choice is taken 500 ms after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        waitUntil("the date and sex shown") {
            listOf(fields.quinaryField.text.toString(), fields.senaryField.text.toString()) == listOf("14.05.1990", app.getString(R.string.female))
        }
        click(form, app.getString(R.string.fishka_consent))
        val register = form.findViewById<Button>(R.id.bt_register)
        waitUntil("the register button enabled") { register.isEnabled }
        click(form, "Register")
        waitUntil("the code sent") { BonusEndpoints.lastCode(api, userId) != null }
        // A code that starts with 0 is sent as typed.
        BonusEndpoints.textCode(api, userId, "0427")
        typeCode(form, "0427")
        // The card exists once the patient's card list has exactly one item.
        waitUntil("the card created") { call("GET", "api/patients/cards").getJSONObject("data").getJSONArray("items").length() == 1 }
        val card = call("GET", "api/patients/cards").getJSONObject("data").getJSONArray("items").getJSONObject(0)
        // The card keeps the typed names and the picked date in ISO form, 1990-05-14.
        assertEquals(listOf("Olena", "Koval", "1990-05-14"), listOf(card.getString("firstName"), card.getString("lastName"), card.getString("birthDate")))
    }
}
