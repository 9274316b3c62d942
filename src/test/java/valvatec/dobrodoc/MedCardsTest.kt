/*
 * Exercises the medical-card screens against the test base's API: listing cards on the home tab,
 * choosing a card for a service, editing a card with kinship, address and photo, paying an unpaid
 * visit from a card's history, picking a personal doctor, and creating a new card. Each test first
 * calls session, which signs a fresh phone number in, stores the token in SessionPreferences and
 * returns an ApiManager for that token, used both to seed cards and to read back what the screens
 * saved. Screens are built through open, which sets the repository flag and runs an optional seed
 * between create and start. Lists are compared through rows, the texts of every attached row in
 * order.
 */
package valvatec.dobrodoc

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.MedCardData
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import android.os.Looper
import com.pelsaza.apimodule.pojo.MedCardResponse
import unnamed.ConsultationRepository
import unnamed.ItemMedCardFullBinding
import unnamed.ItemMyMedCardFullBinding
import unnamed.MedCardAdapter
import unnamed.MedCardAdapter2
import unnamed.MyInfoAdapter
import valvatec.dobrodoc.presentation.home.HomeActivity
import valvatec.dobrodoc.presentation.medcard.MedCardActivity
import valvatec.dobrodoc.presentation.mymedcard.MyMedCardActivity
import unnamed.AppointmentDetailViewModel
import com.pelsaza.apimodule.api.ApiManager
import unnamed.ApiModule
import unnamed.SessionPreferences
import valvatec.dobrodoc.presentation.medcard.SelectMedCardActivity
import valvatec.dobrodoc.presentation.mymedcard.PersonalDoctorActivity
import valvatec.dobrodoc.presentation.webview.PaymentActivity
import com.pelsaza.apimodule.pojo.Appointment
import com.pelsaza.apimodule.pojo.AppointmentBase
import android.net.Uri
import android.view.View
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import java.io.File
import org.json.JSONObject
import unnamed.ChatPreviewFragment
import valvatec.dobrodoc.pojo.ChatPreviewData

/** The medical cards list, a card's details and edit, a new card, choosing a card. */
class MedCardsTest : AppTest() {

    /** Logs a patient in on the API stand-in and saves the token as the app's session; returns the app's API client for that patient. */
    private companion object {
        /**
         * Appended to the phone prefix and incremented per session, so numbers run +380501112230,
         * +380501112231 and so on; the eleventh becomes +3805011122310, one digit longer.
         */
        var patients = 0
    }

    private fun session(): ApiManager {
        // Each test is a patient of its own, as the class shares one API stand-in.
        val phone = "+38050111223" + patients++
        val token = api.state().confirmCode(phone, api.state().sendCode(phone)).token()
        SessionPreferences(app).setToken(token)
        // The token lambda always returns the token confirmed above.
        return ApiModule(token = { token })
    }

    /** Creates the screen, marks the session active through the app's repository, then shows it. */
    private fun <A : BaseActivity<*, *>> open(type: Class<A>, intent: Intent? = null, seed: (ConsultationRepository) -> Unit = {}): A {
        // Only create has run when the view model is fetched, so the repository flag and the seed
        // are in place before start and resume run.
        val controller = Robolectric.buildActivity(type, intent).create()
        val repository = ViewModelProvider(controller.get(), controller.get().viewModelFactory)[AppointmentDetailViewModel::class.java].repository
        repository.setAvailable(true)
        seed(repository)
        return controller.start().resume().visible().get()
    }

    /** A card made on the server; returns it. */
    private fun addCard(client: ApiManager, firstName: String, relation: Int): MedCardResponse =
        client.addCard(MedCardData(MedCardData.MedCard("1990-05-01", 1, firstName, "Kovalenko", "Petrivna", relation,
            phone = "+380501112233", email = "", policy = null, addressId = null))).execute().body()!!.data!!

    /**
     * A synchronous fetch of the patient's cards from the server, used to check what the screens
     * sent.
     */
    private fun serverCards(client: ApiManager) = client.getMedCardsRemote().execute().body()!!.data!!.items

    /**
     * Counts only the views the RecyclerView has attached; each card row gives its name and then
     * its kinship label, flattened into one list.
     */
    private fun rows(list: RecyclerView): List<String> = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }

    @Test
    fun selectACardForAService() {
        val client = session()
        addCard(client, "Olena", 1)
        val childId = addCard(client, "Marta", 3).id!!.toLong()
        val screen = open(SelectMedCardActivity::class.java, SelectMedCardActivity.createWithTitle(app, "Who needs the tests?"))
        assertEquals("Who needs the tests?", screen.binding.titleView.text.toString())
        // Relation 1 must be listed as Me and 3 as Child, in the order the cards were added.
        waitUntil("both cards") { rows(screen.binding.rvMedCard) == listOf("Kovalenko Olena", "Me", "Kovalenko Marta", "Child") }

        // Child 1 is the second card; clicking it must finish with RESULT_OK and that card's id
        // under selected_card, where -1 means the extra is absent.
        screen.binding.rvMedCard.getChildAt(1).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(childId, shadowOf(screen).resultIntent.getLongExtra("selected_card", -1))
    }

    @Test
    fun cardsTabListsTheCardsAndOpensThem() {
        val client = session()
        val own = addCard(client, "Olena", 1)
        addCard(client, "Marta", 3)
        val home = open(HomeActivity::class.java)
        home.selectTab(home.tabIndex("unnamed.MedCardFragment"))
        val list = home.findViewById<RecyclerView>(R.id.rv_med_card)
        // After the cards comes a create row, whose texts are the create_med_card string and an
        // empty string.
        waitUntil("both cards and the add row") {
            rows(list) == listOf("Kovalenko Olena", "Me", "Kovalenko Marta", "Child", app.getString(R.string.create_med_card), "")
        }

        // Each card is one child, so child 0 is the own card, which opens MyMedCardActivity with
        // its id as card_id, and child 2 is the create row, which opens MedCardActivity.
        list.getChildAt(0).performClick()
        var started = nextStarted()
        assertEquals(MyMedCardActivity::class.java.name, started.component?.className)
        assertEquals(own.id!!.toLong(), started.getLongExtra("card_id", 0))
        list.getChildAt(2).performClick()
        started = nextStarted()
        assertEquals(MedCardActivity::class.java.name, started.component?.className)
    }

    /** The main screen's cards tab tapped, then the card's row: the card's screen that the tap opens. */
    private fun openFromCardsTab(row: Int): MyMedCardActivity {
        val home = open(HomeActivity::class.java)
        home.window.decorView.findViewWithTag<View>("unnamed.MedCardFragment").performClick()
        val list = home.findViewById<RecyclerView>(R.id.rv_med_card)
        waitUntil("the card rows") { list.childCount > row + 1 }
        list.getChildAt(row).performClick()
        return open(MyMedCardActivity::class.java, nextStarted())
    }

    /** The card's personal-data form, once it shows the stored card. */
    private fun form(screen: MyMedCardActivity): ItemMyMedCardFullBinding {
        lateinit var form: ItemMyMedCardFullBinding
        waitUntil("the card's data") {
            // Two nested lists: the first holder of the card adapter holds a list w, whose first
            // holder is the personal-data form.
            val data = screen.binding.rvCard.findViewHolderForAdapterPosition(0) as? MedCardAdapter.DataViewHolder
            val row = data?.binding?.w?.findViewHolderForAdapterPosition(0) as? MyInfoAdapter.InfoViewHolder
            // The wait ends only when the name field reads Olena, so only cards named Olena can be
            // read this way; the also assigns form as part of the condition.
            row?.binding?.nameField?.text?.toString() == "Olena" && row.binding.also { form = it } != null
        }
        return form
    }

    /**
     * The card opened from the cards tab shows its labels and document number; an edit, a new kinship, an address
     * added through the form and a photo are saved (the document number kept), the card shows them again, and the card
     * rows the photo.
     */
    @Test
    fun editedCardIsSavedWithItsKinshipAndPhoto() {
        val client = session()
        // Posted as raw JSON with relationShip 2 and a documentNumber, which the assertions below
        // expect to survive the edit.
        call("POST", "api/patients/cards", JSONObject().put("patientCard", JSONObject().put("firstName", "Olena").put("lastName", "Kovalenko")
            .put("patronymic", "Petrivna").put("birthDate", "1990-05-01").put("relationShip", 2).put("phone", "+380501112233").put("documentNumber", "KV123456")))
        val screen = openFromCardsTab(0)
        val form = form(screen)
        assertTrue(texts(screen.window.decorView).containsAll(listOf("My data", "Consultation history", "Assay",
            "Name", "Patronymic", "Date of birth", "Kinship", "Save", "Document no. KV123456")))

        form.lastNameField.setText("Melnyk")
        // Each attempt resets ShadowAlertDialog and clicks again, so getLatestAlertDialog sees
        // only this click's dialog; the wait ends when it lists 5 kinships.
        waitUntil("the kinships") { ShadowAlertDialog.reset(); form.kinshipButton.performClick(); ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.size == 5 }
        // Item 3 is the kinship the final assertion expects as Parent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3)
        // No saved address yet: the empty address field still spans its row, the field opens the address form, and
        // the added address is kept.
        assertTrue(form.addressField.width > 0)
        form.addressButton.performClick()
        addAddress(screen, "Tag", "Lesi Ukrainky Blvd", "5")
        // The view model's getInsurances list becoming non-empty is taken as the sign that the
        // address was added.
        waitUntil("the added address") { screen.viewModel.getInsurances().value?.isNotEmpty() == true }
        screen.binding.ivAvatar.performClick()
        // Clicking the avatar must start an ACTION_PICK intent; the result is sent back with
        // receiveResult, carrying a file URI of an 8 by 8 PNG written to the cache directory.
        val pick = nextStarted()
        assertEquals(Intent.ACTION_PICK, pick.action)
        val photo = File(app.cacheDir, "olena.png")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        form.button.performClick()
        // Saving must upload the photo, so the server's only card gets an icon; the screen must
        // then be finishing.
        waitUntil("the photo uploaded") { serverCards(client).single().icon != null }
        assertTrue(screen.isFinishing)
        // The id of the server's first address, expected to be the one the form added and attached
        // to the card.
        val added = call("GET", "api/addresses").getJSONObject("data").getJSONArray("items").getJSONObject(0).getInt("id")
        assertEquals(listOf("Olena", "Melnyk", "Parent", added, "KV123456"), serverCards(client).single()
            .let { listOf(it.firsName, it.lastName, it.relation.title, it.address?.id, it.documentNumber) })

        val again = openFromCardsTab(0)
        // The reopened card must show the stored address as one joined line.
        waitUntil("the card's address and document number again") { form(again).addressField.text.toString() == "Kyiv, Lesi Ukrainky Blvd, 5" }
        assertTrue("Document no. KV123456" in texts(again.window.decorView))
        val cards = open(SelectMedCardActivity::class.java, SelectMedCardActivity.createWithTitle(app, "Who needs the tests?"))
        waitUntil("the card's photo in its row") {
            ((cards.binding.rvMedCard.getChildAt(0)?.findViewById<ImageView>(R.id.iv_photo)?.drawable as? BitmapDrawable)?.bitmap?.width == 8)
        }
        // Its close icon leaves the list with no card chosen.
        assertEquals(app.getString(R.string.close), cards.binding.ivClose.contentDescription)
        cards.binding.ivClose.performClick()
        assertTrue(cards.isFinishing)
    }

    /** An unpaid visit in the card's history opens its payment page. */
    @Test
    fun unpaidVisitInTheHistoryIsPaid() {
        val client = session()
        val card = addCard(client, "Olena", 1)
        // The first period offered becomes the appointment start, and the booking is tied to the
        // new card's id.
        val start = client.getConsultationTime(1, 1, 0).execute().body()!!.data!!.periods[0]
        client.bookConsultation(1, AppointmentBase(Appointment(start, 1, "1", card.id!!, 0, null, null, null), null)).execute()
        val screen = openFromCardsTab(0)
        screen.binding.tabSelector.findViewById<View>(R.id.history_tab).performClick()
        lateinit var history: RecyclerView
        waitUntil("the visit in the history") {
            val row = screen.binding.rvCard.findViewHolderForAdapterPosition(1) as? MedCardAdapter.HistoryViewHolder
            // The history holder sits at adapter position 1; its inner list w is kept once its
            // texts contain the start formatted as dd.MM.yyyy HH:mm.
            row?.binding?.w?.also { history = it }?.let { unnamed.DateUtils.formatFullWithPattern(start, "dd.MM.yyyy HH:mm") in texts(it) } == true
        }
        history.getChildAt(0).performClick()
        assertEquals(PaymentActivity::class.java.name, nextStarted().component!!.className)
    }

    /** The personal doctor from the card: the "add" row picks a personal doctor, who then shows on the card. */
    @Test
    fun personalDoctorIsChosenFromTheCard() {
        val client = session()
        val card = addCard(client, "Olena", 1)
        val screen = openFromCardsTab(0)
        val doctors = form(screen).rvPersonalDoctor
        // A card with no personal doctor shows just the add row.
        waitUntil("the add-doctor row") { texts(doctors) == listOf(app.getString(R.string.add_personal_doctor)) }
        /** Taps the card's first doctor row and picks the [row]th doctor; returns the picked one's name. */
        fun choose(row: Int): String {
            // Always child 0: at first the add row, later the chosen doctor's row, which must open
            // the picker again.
            doctors.getChildAt(0).findViewById<View>(R.id.card).performClick()
            val pick = nextStarted()
            val picker = open(PersonalDoctorActivity::class.java, pick)
            val list = picker.findViewById<RecyclerView>(R.id.rv_doctors)
            waitUntil("the doctors to choose from") { list.childCount > row }
            val name = texts(list.getChildAt(row)).first()
            list.getChildAt(row).performClick()
            picker.onBackPressed()
            // Back finishes the picker; its result code and intent are passed to the card screen
            // with receiveResult against the pick intent that the card screen started.
            shadowOf(screen).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            return name
        }
        val first = choose(0)
        waitUntil("the doctor on the card") { texts(doctors).first() == first }
        // After a doctor is chosen, the add row stays last.
        assertEquals(app.getString(R.string.add_personal_doctor), texts(doctors).last())
        // On the same visit, the doctor's row chooses another one in its place.
        val name = choose(1)
        waitUntil("the other doctor in its place") { texts(doctors).first() == name }
        // The consultations tab lists the chosen doctor's chat, which opens for this card.
        val home = open(HomeActivity::class.java)
        home.window.decorView.findViewWithTag<View>(ChatPreviewFragment::class.java.name).performClick()
        waitUntil("the doctor among the consultations") { texts(home.window.decorView).any { it.startsWith(name) } }
        // Clicks the full text that starts with the doctor's name; the chat it opens must carry
        // this card's id.
        click(home, texts(home.window.decorView).first { it.startsWith(name) })
        @Suppress("DEPRECATION")
        assertEquals(card.id!!.toLong(), (nextStarted().getSerializableExtra("chat_date") as ChatPreviewData).cardId)
    }

    @Test
    fun newCardIsCreatedOnlyWithItsRequiredFields() {
        val client = session()
        val screen = open(MedCardActivity::class.java, MedCardActivity.intentFactory.createIntent(app, -100L))
        lateinit var form: ItemMedCardFullBinding
        waitUntil("the form") {
            (screen.binding.rvForm.findViewHolderForAdapterPosition(0) as? MedCardAdapter2.MedCardViewHolder)?.binding?.also { form = it } != null
        }
        // The whole form shows, down to its last fields.
        assertTrue(form.dobInput.height > 0 && form.emailInput.height > 0)
        form.lastNameInput.setText("Kovalenko")
        form.nameInput.setText("Marta")
        form.surnameInput.setText("Petrivna")
        form.phoneInput.setText("+380501112233")
        // Typed as dd.MM.yyyy; the server must receive it as 2015-05-01.
        form.dobInput.text = "01.05.2015"
        form.sexInput.performClick()
        // Picks sex item 1, then runs the main looper so the choice is applied before the checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        shadowOf(Looper.getMainLooper()).idle()

        // No kinship yet: the form refuses to create the card.
        assertFalse(form.saveButton.isClickable)
        // The refused form must not have sent anything, so the server holds no card.
        assertTrue(serverCards(client).isEmpty())
        assertEquals(app.getString(R.string.create_med_card), form.saveButton.text.toString())

        // The same retry as in the edit test: reset, click, and wait for a dialog with 5 kinships.
        waitUntil("the kinships") { ShadowAlertDialog.reset(); form.kinshipInput.performClick(); ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.size == 5 }
        // Item 2 is the kinship the final assertion expects as Child.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        waitUntil("the form to be complete") { form.saveButton.isClickable }
        form.saveButton.performClick()
        // Creating must finish the screen with RESULT_OK, and the server's only card must hold the
        // name, kinship and birth date.
        waitUntil("the card to be created") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val created = serverCards(client).single()
        assertEquals(listOf("Marta", "Child", "2015-05-01"), listOf(created.firsName, created.relation.title, created.birthDate))
    }
}
