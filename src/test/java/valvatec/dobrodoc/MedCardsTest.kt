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
import com.pelsaza.apimodule.api.ApiManager
import unnamed.ApiModule
import unnamed.SessionPreferences
import valvatec.dobrodoc.presentation.medcard.SelectMedCardActivity

/** J21 to J24: the medical cards list, a card's details and edit, a new card, choosing a card. */
class MedCardsTest : AppTest() {

    /** Logs a patient in on the API stand-in and saves the token as the app's session; returns the app's API client for that patient. */
    private fun session(): ApiManager {
        val phone = "+380501112233"
        val token = api.state().confirmCode(phone, api.state().sendCode(phone)).token()
        SessionPreferences(app).setToken(token)
        return ApiModule(token = { token })
    }

    /** Creates the screen, marks the session active through the app's repository, then shows it. */
    private fun <A : BaseActivity<*, *>> open(type: Class<A>, intent: Intent? = null): A {
        val controller = Robolectric.buildActivity(type, intent).create()
        ViewModelProvider(controller.get(), controller.get().viewModelFactory)[AppointmentDetailViewModel::class.java].repository.setAvailable(true)
        return controller.start().resume().visible().get()
    }

    /** A card made on the server; returns its id. */
    private fun addCard(client: ApiManager, firstName: String, relation: Int): Long =
        client.addCard(MedCardData(MedCardData.MedCard("1990-05-01", 1, firstName, "Kovalenko", "Petrivna", relation,
            phone = "+380501112233", email = "", policy = null, addressId = null))).execute().body()!!.data!!.id!!.toLong()

    private fun rows(list: RecyclerView): List<String> = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }

    @Test
    fun selectACardForAService() {
        val client = session()
        addCard(client, "Olena", 1)
        val childId = addCard(client, "Marta", 3)
        val screen = open(SelectMedCardActivity::class.java, SelectMedCardActivity.createWithTitle(app, "Who needs the tests?"))
        assertEquals("Who needs the tests?", screen.binding.titleView.text.toString())
        waitUntil("both cards") { rows(screen.binding.rvMedCard) == listOf("Kovalenko Olena", "Me", "Kovalenko Marta", "Child") }

        screen.binding.rvMedCard.getChildAt(1).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(childId, shadowOf(screen).resultIntent.getLongExtra("selected_card", -1))
    }
}
