/*
 * Drives the lab-test and pharmacy flows of AssayActivity, and the drug-order button on a
 * consultation's history, against the API that AppTest holds. Each test logs a patient in, opens
 * the flow and steps through it with next(), which waits for the Next button to enable, clicks it
 * and drains the main looper; the current step is found as the fragment tagged "Fragment". A
 * medical card with id 7 is saved into the presenter's repository before any step, so each booking
 * and order the API records is checked to carry card 7 together with the chosen tests, venue, lab
 * or drugs.
 */
package valvatec.dobrodoc

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.api.LabAndPharmacyEndpoints
import unnamed.AssayBookingPresenter
import unnamed.AttachmentEntity
import unnamed.AssayDetailContract
import unnamed.AssayListContract
import unnamed.AssaySelectionFragment
import unnamed.AssaySuccessFragment
import unnamed.AssayTakeFragment
import unnamed.LocationAddressFragment
import unnamed.MedCard
import unnamed.SessionPreferences
import valvatec.dobrodoc.pojo.AssaySelectionSerializable
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.presentation.assay.AssayActivity
import valvatec.dobrodoc.presentation.mymedcard.ConsultationHistoryActivity

/** A consultation's results, lab tests booked at a lab or at home, a pharmacy order. */
class LabAndPharmacyTest : AppTest() {

    /**
     * A getter, so each use wraps the current api; bookings and orders are read back from it as
     * JSON by user id.
     */
    private val lab get() = LabAndPharmacyEndpoints.of(api)

    private fun logIn(phone: String): Int {
        api.state().sendCode(phone)
        SessionPreferences(app).setToken(api.state().confirmCode(phone, api.lastSmsCode(phone)).token())
        // Returns the user id under which the API keeps this patient's bookings and orders.
        return api.state().patientByPhone(phone).userId()
    }

    /**
     * The first argument becomes the patientCard id the API records (7 in every flow), and the
     * summary shows the third name field before the second.
     */
    private fun card(id: Long) = MedCard(id, "Iryna", "", "Melnyk", "+380501120019", "", "1990-04-02", 1, AttachmentEntity(1, "Me"), 0, "", "", "")

    /** Creates the screen, marks the session active through the app's repository, then shows it. */
    private fun <A : BaseActivity<*, *>> show(type: Class<A>, intent: Intent): A {
        val controller = Robolectric.buildActivity(type, intent).create()
        // After create, the provider returns the same presenter instance the activity uses, so
        // marking its repository available affects the screen before it starts.
        ViewModelProvider(controller.get(), controller.get().viewModelFactory)[AssayBookingPresenter::class.java].repository.setAvailable(true)
        return controller.start().resume().visible().get()
    }

    /** Opens the flow with a medical card stored, as the cards tab leaves it. */
    private fun open(intent: Intent): Pair<AssayActivity, AssayBookingPresenter> {
        val screen = show(AssayActivity::class.java, intent)
        val presenter = screen.viewModel
        // Saving the card where the flow reads it; the wait below passes once the presenter has it
        // as the selected card.
        presenter.repository().saveSession(card(7))
        waitUntil("the medical card") { presenter.selectedMedCard.value != null }
        return screen to presenter
    }

    private fun next(screen: AssayActivity) {
        // Next stays disabled until the current step has a valid choice, so it is polled instead
        // of clicked at once.
        waitUntil("the next button") { screen.binding.btNext.isEnabled }
        screen.binding.btNext.performClick()
        // Draining the looper runs the step change the click posted, so the caller sees the
        // following step in place.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The clinic tab's lab-tests banner, then on from the card step to the tests. */
    private fun labTests(): Pair<AssayActivity, AssayBookingPresenter> {
        // The banner is matched by its text; the card step comes first, so one next reaches the
        // test list.
        click(openHome(), "58")
        val opened = open(nextStarted())
        next(opened.first)
        return opened
    }

    private fun rows(screen: AssayActivity): RecyclerView =
        screen.findViewById(R.id.rv_assay)

    /** Ticks the listed row whose text starts with [title]. */
    private fun tick(list: RecyclerView, title: String) {
        var box: CheckBox? = null
        waitUntil("the row $title") {
            // Only bound children are searched, so the row must be on screen; children without the
            // checkbox give null and are skipped.
            box = (0 until list.childCount).map { list.getChildAt(it).findViewById<CheckBox?>(R.id.checkbox) }
                .firstOrNull { it != null && it.text.startsWith(title) }
            box != null
        }
        // The click toggles the box, so ticking the same row twice would clear it.
        box!!.performClick()
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun consultationResultsOrderRecommendedDrugs() {
        logIn("+380501120018")
        // Returns the appointment id and the card id, both reused below.
        val (appointment, card) = paidConsultation()
        // closed by its doctor with the results, as the back office records it
        api.updateConsultation(appointment, "closed", RESULTS.toString())
        // The preview points at that appointment and card, so the history screen loads the closed
        // consultation's results.
        val consultation = ChatPreviewData(appointment, 1, "Kovalenko Olena", "Therapist", "2030-03-04T10:00:00+0000", 0, "", "closed", "", false, card.toLong(), null, null, 1)
        val screen = show(ConsultationHistoryActivity::class.java, ConsultationHistoryActivity.createIntent(app, consultation))
        val history = screen.findViewById<RecyclerView>(R.id.rv_history)
        waitUntil("the conclusion") { texts(history).contains("Conclusion\nAcute pharyngitis") }
        assertTrue(texts(history).contains("Complaints\nSore throat and a temperature of 38 for two days"))
        assertTrue(texts(history).containsAll(listOf("Paracetamol 500 mg, 20 tablets", "Ibuprofen 200 mg, 50 tablets")))
        // Both recommended drugs are sold by the default pharmacy, so both are on the order.
        val order = (0 until history.childCount).mapNotNull { history.getChildAt(it).findViewById<Button?>(R.id.bt_order) }
            .first { it.text == screen.getString(R.string.order_medicals) }
        // The button only becomes enabled after the screen has loaded, so it is polled.
        waitUntil("the order button") { order.isEnabled }
        order.performClick()
        // Started for a result, so it is read from the activity's own queue, not the
        // application's.
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(1101, started.requestCode)
        assertEquals(AssayActivity::class.java.name, started.intent.component?.className)
        assertTrue(started.intent.getBooleanExtra("use_pharmacy", false))
        assertEquals(card.toLong(), started.intent.getLongExtra("card_id", -1))
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val drugs = started.intent.getSerializableExtra("medicals_list") as ArrayList<AssaySelectionSerializable>
        // Each drug carries its id and a count given as a string, one of each.
        assertEquals(listOf(5011 to "1", 5021 to "1"), drugs.map { it.id to it.count })
    }

    @Test
    fun testsBookedAtALab() {
        val user = logIn("+380501120019")
        val (screen, presenter) = labTests()
        val list = rows(screen)
        waitUntil("the tests") { list.childCount > 0 }
        // Nothing chosen: the flow does not go on and nothing is booked.
        assertTrue(screen.supportFragmentManager.findFragmentByTag("Fragment") is AssaySelectionFragment)
        assertFalse(screen.binding.btNext.isEnabled)
        tick(list, "Complete blood count")
        tick(list, "Blood glucose")
        // Sum of the two ticked tests' prices, formatted with two decimals.
        assertEquals("275.00", presenter.totalPrice.value)
        next(screen)
        venue(screen, R.string.at_point)
        assertTrue(screen.supportFragmentManager.findFragmentByTag("Fragment") is AssayListContract)
        assertFalse(screen.binding.btNext.isEnabled)
        val labs = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Two labs are offered for this selection; the first row is chosen.
        waitUntil("the labs") { labs.childCount == 2 }
        labs.getChildAt(0).performClick()
        next(screen)
        assertTrue(screen.supportFragmentManager.findFragmentByTag("Fragment") is AssayDetailContract)
        // summary is set once the summary step is built and holds both ticked tests.
        assertEquals(2, presenter.summary!!.assayList.size)
        // The summary names the patient and the kinship of the chosen card.
        find({ screen.window.decorView }, "Melnyk Iryna")
        assertTrue(texts(screen.window.decorView).contains("Me"))
        next(screen)
        waitUntil("the booking") { screen.supportFragmentManager.findFragmentByTag("Fragment") is AssaySuccessFragment }
        val booked = lab.bookings(user)
        assertEquals(1, booked.size())
        val booking = booked[0].asJsonObject
        // place 1 marks the lab venue (the home test expects 0); 11 is the chosen lab's id and
        // 101, 102 the two tests' ids.
        assertEquals(1, booking["place"].asInt)
        assertEquals(11, booking["analysisLab"].asJsonObject["id"].asInt)
        assertEquals(7, booking["patientCard"].asJsonObject["id"].asInt)
        assertEquals(listOf(101, 102), booking["analysis"].asJsonArray.map { it.asJsonObject["id"].asInt })
    }

    /** The venue step (step 3): both cards show their labels; tapping [label]'s card lets the flow go on. */
    private fun venue(screen: AssayActivity, label: Int) {
        // Called only while the venue step is shown; it checks both venue labels and the step
        // counter before choosing.
        assertTrue(screen.supportFragmentManager.findFragmentByTag("Fragment") is AssayTakeFragment)
        val shown = texts(screen.window.decorView)
        assertTrue(shown.containsAll(listOf("Step 3 of 4", screen.getString(R.string.at_house), screen.getString(R.string.at_point))))
        // Climbs two parents from the label to its card, whose nonzero size shows the card has
        // been laid out.
        val card = find({ screen.window.decorView }, screen.getString(label)).parent.parent as View
        assertTrue(card.width > 0 && card.height > 0)
        // Clicking the label picks that venue, after which next moves on.
        click(screen, screen.getString(label))
        next(screen)
    }

    /** A geocoder without the network behind it, as on a phone offline. */
    @Implements(android.location.Geocoder::class)
    class OfflineGeocoder {
        /**
         * Every lookup throws IOException, so reverse geocoding of any fix finds no address.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<android.location.Address> = throw java.io.IOException("offline")
    }

    @Test
    @Config(shadows = [OfflineGeocoder::class])
    fun testsBookedAtHome() {
        val user = logIn("+380501120021")
        val (screen, presenter) = labTests()
        val list = rows(screen)
        tick(list, "Complete blood count")
        tick(list, "Urinalysis")
        next(screen)
        // Back from the venue step shows the chosen tests again.
        screen.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(screen.supportFragmentManager.findFragmentByTag("Fragment") is AssaySelectionFragment)
        next(screen)
        venue(screen, R.string.at_house)
        assertTrue(screen.supportFragmentManager.findFragmentByTag("Fragment") is LocationAddressFragment)
        find({ screen.window.decorView }, "Step 4 of 4")
        // No address yet: the flow does not go on; the address is added through the form.
        assertFalse(screen.binding.btNext.isEnabled)
        click(screen, app.getString(R.string.add_address))
        // Offline, a location fix finds no address and the form stays to be filled in; a lookup still waiting ends with its step.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(screen.getSystemService(android.location.LocationManager::class.java))
        locations.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        val fix = android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 50.45; longitude = 30.52 }
        // Looked up by its tag on each call, since the form can be dismissed and shown again.
        val form = { screen.supportFragmentManager.findFragmentByTag("Dialog") as androidx.fragment.app.DialogFragment? }
        waitUntil("the address form") { form()?.view != null }
        // The first click starts a location request that the simulated fix answers; the second
        // click leaves a request waiting.
        form()!!.requireView().findViewById<View>(R.id.btn_location).performClick()
        locations.simulateLocation(fix)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        form()!!.requireView().findViewById<View>(R.id.btn_location).performClick()
        // Dismissing the form and leaving the step while a request is still waiting.
        form()!!.dismiss()
        screen.onBackPressed()
        // past the step's exit animation, when it is destroyed
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // A fix that arrives after the step is gone must not stop the flow, which the following
        // steps go on to show.
        locations.simulateLocation(fix)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        venue(screen, R.string.at_house)
        click(screen, app.getString(R.string.add_address))
        // Fills the form shown under the "Dialog" tag with street and house number.
        addAddress(screen, "Dialog", "Lesi Ukrainky Blvd", "5")
        next(screen)
        // The summary: at home, at the added address (as the form writes it, with a leading space).
        val summary = screen.supportFragmentManager.findFragmentByTag("Fragment") as AssayDetailContract
        assertEquals(2, presenter.summary!!.assayList.size)
        find({ summary.requireView() }, " Kyiv, Lesi Ukrainky Blvd, 5")
        assertTrue(texts(summary.requireView()).contains(screen.getString(R.string.at_house)))
        next(screen)
        waitUntil("the booking") { screen.supportFragmentManager.findFragmentByTag("Fragment") is AssaySuccessFragment }
        val booking = lab.bookings(user).single().asJsonObject
        // place 0 marks the home venue; the booked address must be the one the form saved at the
        // API.
        assertEquals(0, booking["place"].asInt)
        // The saved address is the first item in the API's address list.
        val address = call("GET", "api/addresses").getJSONObject("data").getJSONArray("items").getJSONObject(0).getInt("id")
        assertEquals(address, booking["address"].asJsonObject["id"].asInt)
        assertEquals(7, booking["patientCard"].asJsonObject["id"].asInt)
        assertEquals(listOf(101, 103), booking["analysis"].asJsonArray.map { it.asJsonObject["id"].asInt })
    }

    @Test
    fun pharmacyOrder() {
        val user = logIn("+380501120020")
        click(openHome(), "Pharmacy")
        val (screen, presenter) = open(nextStarted())
        // The default provider is selected once the pharmacies have loaded.
        waitUntil("the pharmacies") { presenter.selectedDrugProvider.value?.id == "apteka24" }
        next(screen)
        val list = rows(screen)
        tick(list, "Ibuprofen 200 mg")
        // The price of the one ticked drug.
        assertEquals("89.90", presenter.totalPrice.value)
        next(screen)
        assertTrue(screen.supportFragmentManager.findFragmentByTag("Fragment") is AssayDetailContract)
        // Back from the summary shows the drugs again, and Next goes on to the summary, not the order.
        screen.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // After going back, the button reads Next again rather than the ordering label.
        assertEquals(screen.getString(R.string.next), screen.binding.btNext.text.toString())
        next(screen)
        assertTrue(screen.supportFragmentManager.findFragmentByTag("Fragment") is AssayDetailContract)
        // Nothing is ordered until Next is pressed on the summary.
        assertEquals(0, lab.orders(user).size())
        next(screen)
        // The order is placed in the background, so the count is polled.
        waitUntil("the order") { lab.orders(user).size() == 1 }
        val order = lab.orders(user)[0].asJsonObject
        assertEquals("apteka24", order["provider"].asString)
        assertEquals(7, order["patient_card"].asInt)
        // 5021 is the same id the consultation test expects for the second recommended drug.
        assertEquals(5021, order["drugs"].asJsonArray[0].asJsonObject["id"].asInt)
        assertEquals(1, order["drugs"].asJsonArray[0].asJsonObject["quantity"].asInt)
        // The success text carries the order number after the provider prefix, so it is matched by
        // prefix.
        waitUntil("the success text") { texts(screen.window.decorView).any { it.startsWith("Order APTEKA24-") } }
    }
}
