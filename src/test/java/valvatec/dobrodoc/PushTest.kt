/*
 * Feeds data messages straight into FCMService.onMessageReceived and checks what the service
 * stores and which notifications it posts. Each test builds the service with Robolectric, seeds
 * its dataManager, and waits until the seed can be read back before pushing; database reads go
 * through background. The chat test then follows the notification's content intent into
 * HomeActivity and on to the chat that it starts.
 */
package valvatec.dobrodoc

import android.app.Notification
import android.app.NotificationManager
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.messaging.RemoteMessage
import com.pelsaza.mvvmbasemodule.pojo.FCMConsultationStatus
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.ChatItem
import unnamed.DashboardViewModel
import unnamed.DoctorEntity
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.presentation.home.HomeActivity
import valvatec.dobrodoc.service.FCMService

/** Pushes as Firebase hands them to FCMService. */
class PushTest : AppTest() {

    /**
     * The shadow of the system NotificationManager, fetched again on each use.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun service(): FCMService = Robolectric.buildService(FCMService::class.java).create().get()

    /**
     * Builds a RemoteMessage with the pairs as its data map and a fixed sender, and delivers it as
     * Firebase would.
     */
    private fun FCMService.push(vararg data: Pair<String, String>) =
        onMessageReceived(RemoteMessage.Builder("app@fcm.example").setData(mapOf(*data)).build())

    /** Room refuses the main thread. */
    private fun <T> background(work: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(work)).get()

    @Test
    fun chatPushPostsANotificationWhoseTapOpensTheChat() {
        val service = service()
        service.dataManager.saveAllPatients(arrayListOf(DoctorEntity(7, "Iryna Shevchenko", "Therapist", "", null, null, null, 3)))
        // runCatching turns a failing load into false, so the wait continues until doctor 7 can be
        // loaded.
        waitUntil("the doctor stored") { background { runCatching { service.dataManager.loadDoctor(7).blockingGet() }.isSuccess } }
        service.push("pushCategory" to "chat", "pushType" to "doctor", "doctorId" to "7", "id" to "15",
            "title" to "Iryna Shevchenko", "message" to "How do you feel today?")
        // The chat notification is expected under id 1, with the push's message as its text.
        waitUntil("the notification") { notifications.getNotification(1) != null }
        val notification = notifications.getNotification(1)
        assertEquals("How do you feel today?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Tapping it opens the home screen, which opens that doctor's chat.
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(notification.contentIntent).savedIntent).create()
        // The repository flag is set between create and start, so it is in place before the screen
        // starts.
        ViewModelProvider(home.get())[DashboardViewModel::class.java].repository.setAvailable(true)
        home.start().postCreate(null).resume().visible()
        var chat = nextStarted()
        // Activities started before ChatActivity are skipped; the chat must be for doctor 7 from
        // the push.
        while (chat.component?.className != "valvatec.dobrodoc.presentation.chat.ChatActivity") chat = nextStarted()
        assertEquals(7, (chat.getSerializableExtra("chat_date") as ChatPreviewData).doctorId)
    }

    @Test
    fun appointmentPushUpdatesTheStatus() {
        val service = service()
        service.dataManager.saveAppointments(arrayListOf(ChatItem(41, 7, "Iryna Shevchenko", "Therapist", "2026-12-17 10:00", 0, "",
            "new", "", false, null, null, null, 3)))
        waitUntil("the appointment stored") { background { service.dataManager.getAppointmentById(41) } != null }
        service.push("pushCategory" to "appointment", "pushType" to "cancelled", "appointmentId" to "41",
            "title" to "", "message" to "The consultation was cancelled")
        // pushType becomes the stored status of appointment 41, and consultationStatus must then
        // hold FCMConsultationStatus with cancelled and 41.
        waitUntil("the new status") { background { service.dataManager.getAppointmentById(41)?.status } == "cancelled" }
        assertEquals(FCMConsultationStatus("cancelled", 41), service.dataManager.consultationStatus().value)
        val notification = notifications.getNotification(0)
        assertEquals("The consultation was cancelled", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The notification under id 0 carries the message as its text, and its intent carries
        // appointmentId 41.
        assertEquals(41, shadowOf(notification.contentIntent).savedIntent.getIntExtra("appointmentId", -1))
    }
}
