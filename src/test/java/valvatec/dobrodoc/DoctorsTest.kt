package valvatec.dobrodoc

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import unnamed.AppointmentDetailViewModel
import unnamed.CityEntity
import unnamed.ConsultationRepository
import unnamed.DoctorEntity
import unnamed.ItemEntity
import valvatec.dobrodoc.presentation.doctors.DoctorInfoActivity
import valvatec.dobrodoc.presentation.doctors.DoctorsListActivity
import valvatec.dobrodoc.presentation.home.SearchTroublesActivity

/** J8 (doctors list with specialty filter, doctor details) and J9 (symptom search). */
class DoctorsTest : AppTest() {

    /** Creates the screen, marks the session active through the app's repository, then shows it. */
    private fun <A : BaseActivity<*, *>> open(type: Class<A>, intent: Intent? = null, seed: (ConsultationRepository) -> Unit = {}): A {
        val controller = Robolectric.buildActivity(type, intent).create()
        val repository = ViewModelProvider(controller.get(), controller.get().viewModelFactory)[AppointmentDetailViewModel::class.java].repository
        repository.setAvailable(true)
        seed(repository)
        return controller.start().resume().visible().get()
    }

    private fun rows(list: RecyclerView): List<String> = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }

    @Test
    fun filterNarrowsTheListAndDetailsShowTheChosenDoctor() {
        val list = open(DoctorsListActivity::class.java) { repository ->
            repository.updateFilters(true, arrayListOf(
                ItemEntity(1, "", "Therapist", "", 1, 350.0, 900.0, 500.0, "therapist"),
                ItemEntity(3, "", "Neurologist", "", 2, 450.0, 1100.0, 600.0, "neurologist")))
            repository.saveAllPatients(arrayListOf(
                DoctorEntity(1, "Kovalenko Olena Petrivna", "Therapist", "", 12, "Higher", "Family medicine", 1),
                DoctorEntity(3, "Bondar Iryna Vasylivna", "Neurologist", "", 15, "Higher", "Headache and back pain", 3)))
            repository.saveCallLogs(arrayListOf(CityEntity(1, 1, 1, "Therapist", "", ""), CityEntity(2, 3, 3, "Neurologist", "", "")))
        }
        waitUntil("both doctors and both filters") { list.binding.doctorsList.childCount == 2 && list.binding.filtersList.childCount == 2 }

        list.binding.filtersList.getChildAt(1).performClick()
        list.filter(View(list))
        waitUntil("the neurologist alone") { rows(list.binding.doctorsList) == listOf("Bondar Iryna Vasylivna", "Neurologist") }

        list.binding.doctorsList.getChildAt(0).performClick()
        val intent = nextStarted()
        assertEquals(DoctorInfoActivity::class.java.name, intent.component?.className)
        val info = open(DoctorInfoActivity::class.java, intent)
        waitUntil("the doctor's details") { rows(info.binding.doctorInfo).contains("Headache and back pain") }
        assertEquals("Bondar Iryna Vasylivna", (info.binding.doctor as DoctorEntity).fullName)
        assertTrue(rows(info.binding.doctorInfo).contains("Neurologist"))
    }

    @Test
    fun symptomSearchFindsSpecialtiesOrNothing() {
        val screen = open(SearchTroublesActivity::class.java)
        // The header row and the back office's four symptoms.
        waitUntil("the frequent symptoms") { screen.binding.symptomsList.childCount == 5 }

        screen.binding.searchEditText.setText("head")
        screen.binding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("the headache's specialties") { rows(screen.binding.specialitiesList) == listOf("Neurologist", "Therapist") }

        screen.binding.specialitiesList.getChildAt(0).performClick()
        assertEquals("valvatec.dobrodoc.presentation.doctor.DoctorActivity", nextStarted().component?.className)

        screen.binding.searchEditText.setText("toothache")
        screen.binding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("nothing found") { screen.binding.specialitiesList.childCount == 0 }
        assertEquals(true, screen.binding.viewModel.let { (it as unnamed.SymptomSearchPresenter).disturbNotFound.value })
    }
}
