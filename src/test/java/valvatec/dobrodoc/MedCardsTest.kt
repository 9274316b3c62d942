package valvatec.dobrodoc

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.MedCardData
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.AppointmentDetailViewModel
import unnamed.ConsultationRepository
import valvatec.dobrodoc.presentation.medcard.SelectMedCardActivity

/** J21 to J24: the medical cards list, a card's details and edit, a new card, choosing a card. */
class MedCardsTest : AppTest() {

    private var repository: ConsultationRepository? = null

    /** Creates the screen with a logged-in, active session set up through the app's repository, then shows it. */
    private fun <A : BaseActivity<*, *>> open(type: Class<A>, intent: Intent? = null, seed: (ConsultationRepository) -> Unit = {}): A {
        val controller = Robolectric.buildActivity(type, intent).create()
        val repository = ViewModelProvider(controller.get(), controller.get().viewModelFactory)[AppointmentDetailViewModel::class.java].repository
        if (this.repository == null) {
            val phone = "+380501112233"
            repository.setAccessToken(api.state().confirmCode(phone, api.state().sendCode(phone)).token())
            this.repository = repository
        }
        repository.setAvailable(true)
        seed(repository)
        return controller.start().resume().visible().get()
    }

    /** A card made on the server through the app's API client; returns its id. */
    private fun addCard(repository: ConsultationRepository, firstName: String, relation: Int): Long =
        repository.addCard(MedCardData(MedCardData.MedCard("1990-05-01", 1, firstName, "Kovalenko", "Petrivna", relation,
            phone = "+380501112233", email = "", policy = null, addressId = null))).execute().body()!!.data!!.id!!.toLong()

    private fun rows(list: RecyclerView): List<String> = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }

    @Test
    fun selectACardForAService() {
        var childId = 0L
        val screen = open(SelectMedCardActivity::class.java, SelectMedCardActivity.createWithTitle(app, "Who needs the tests?")) {
            addCard(it, "Olena", 1)
            childId = addCard(it, "Marta", 3)
        }
        assertEquals("Who needs the tests?", screen.binding.titleView.text.toString())
        waitUntil("both cards") { rows(screen.binding.rvMedCard) == listOf("Kovalenko Olena", "Me", "Kovalenko Marta", "Child") }

        screen.binding.rvMedCard.getChildAt(1).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(childId, shadowOf(screen).resultIntent.getLongExtra("selected_card", -1))
    }
}
