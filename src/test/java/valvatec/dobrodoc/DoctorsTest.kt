package valvatec.dobrodoc

import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.AppointmentDetailViewModel
import unnamed.SessionPreferences
import valvatec.dobrodoc.presentation.doctors.DoctorInfoActivity
import valvatec.dobrodoc.presentation.doctors.DoctorsListActivity
import valvatec.dobrodoc.presentation.home.SearchTroublesActivity

/** The doctors list with its specialty filter and a doctor's details, and the symptom search. */
class DoctorsTest : AppTest() {

    /** Creates the screen, marks the session active through the app's repository, then shows it. */
    private fun <A : BaseActivity<*, *>> open(type: Class<A>, intent: Intent): A {
        val controller = Robolectric.buildActivity(type, intent).create()
        ViewModelProvider(controller.get(), controller.get().viewModelFactory)[AppointmentDetailViewModel::class.java].repository.setAvailable(true)
        return controller.start().resume().visible().get()
    }

    private fun rows(list: RecyclerView): List<String> = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }

    private fun logIn(phone: String) {
        api.state().sendCode(phone)
        SessionPreferences(app).setToken(api.state().confirmCode(phone, api.lastSmsCode(phone)).token())
    }

    @Test
    fun filterNarrowsTheListAndDetailsShowTheChosenDoctor() {
        logIn("+380501130001")
        click(openHome(), "Our doctors")
        val list = open(DoctorsListActivity::class.java, nextStarted())
        // The back office's doctors and specialties, as the clinic tab and the main screen stored them.
        // The clinic tab stores each page of doctors half a second after it arrives.
        waitUntil("the four doctors") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); list.binding.doctorsList.childCount == 4 }

        click(list, "Filters")
        waitUntil("the specialties to filter by") { rows(list.binding.filtersList) == listOf("Therapist", "Pediatrician", "Neurologist", "Dermatologist") }
        // Both therapists, the first doctor (Kovalenko) among them.
        click(list, "Therapist")
        click(list, "Filters")
        waitUntil("the two therapists") { list.binding.doctorsList.childCount == 2 && rows(list.binding.doctorsList).containsAll(listOf("Kovalenko Olena Petrivna", "Melnyk Serhii Ivanovych")) }

        click(list, "Filters")
        click(list, "Therapist")
        click(list, "Neurologist")
        click(list, "Filters")
        waitUntil("the neurologist alone") { rows(list.binding.doctorsList) == listOf("Bondar Iryna Vasylivna", "Neurology") }
        assertFalse(list.binding.filterHolder.isShown)

        list.binding.doctorsList.getChildAt(0).performClick()
        val intent = nextStarted()
        assertEquals(DoctorInfoActivity::class.java.name, intent.component?.className)
        val info = open(DoctorInfoActivity::class.java, intent)
        waitUntil("the doctor's details") { rows(info.binding.doctorInfo).contains("Headache and back pain") }
        assertEquals("Bondar Iryna Vasylivna", info.binding.doctorName.text.toString())
        assertTrue(rows(info.binding.doctorInfo).containsAll(listOf("Neurology", "15 years")))
    }

    @Test
    fun symptomSearchFindsSpecialtiesOrNothing() {
        logIn("+380501130002")
        click(openHome(), "What disturbs")
        val screen = open(SearchTroublesActivity::class.java, nextStarted())
        // The header row and the back office's four symptoms.
        waitUntil("the frequent symptoms") { screen.binding.symptomsList.childCount == 5 }

        // A tapped symptom shows in the field and is searched for.
        click(screen, "Headache")
        waitUntil("the symptom in the field") { screen.binding.searchEditText.text.toString() == "Headache" }
        waitUntil("the headache's specialties") { rows(screen.binding.specialitiesList) == listOf("Neurologist", "Therapist") }

        screen.binding.specialitiesList.getChildAt(0).performClick()
        assertEquals("valvatec.dobrodoc.presentation.doctor.DoctorActivity", nextStarted().component?.className)

        screen.binding.searchEditText.setText("toothache")
        screen.binding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("nothing found") { screen.binding.specialitiesList.childCount == 0 && "Nothing found" in texts(screen.window.decorView) }
        assertFalse(screen.binding.symptomsList.isShown)

        // The clear icon empties the field and brings the frequent symptoms back.
        assertEquals("Clear search", screen.binding.ivClear.contentDescription)
        screen.binding.ivClear.performClick()
        waitUntil("the frequent symptoms again") { screen.binding.symptomsList.isShown && screen.binding.searchEditText.text.isEmpty() }
        assertFalse("Nothing found" in texts(screen.window.decorView))
    }
}
