// The start command (README "Start"): starts the stand-in servers on localhost and opens the app under Robolectric as a device would.
package stubs.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.api.ApiServer
import stubs.socket.SocketServer
import unnamed.ApiModule
import unnamed.SocketManager
import valvatec.dobrodoc.service.FCMService

/**
 * Opens the manifest's launcher activity (the Application is DobrodocApp, from the manifest), follows
 * the screens that the app opens by itself, prints the visible text of the one it stays on and saves
 * its picture as target/start-screen.png. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    companion object {
        private lateinit var api: ApiServer
        private lateinit var sockets: SocketServer

        @JvmStatic
        @BeforeClass
        fun startServers() {
            api = ApiServer.start()
            System.setProperty(ApiModule.URL_PROPERTY, api.url())
            sockets = SocketServer.start({ api.state().patientByAccessToken(it)?.userId() }, api::updateConsultation)
            System.setProperty(SocketManager.CHAT_URL_PROPERTY, sockets.url())
            System.setProperty(SocketManager.SUPPORT_URL_PROPERTY, sockets.url())
            System.setProperty(SocketManager.RTC_URL_PROPERTY, sockets.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServers() {
            api.stop()
            sockets.stop()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // A new install gets its push token from Firebase (which has no backend here); the main screen registers it.
        Robolectric.buildService(FCMService::class.java).create().get().onNewToken(java.util.UUID.randomUUID().toString())
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        var screen: Activity
        var hops = 0
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            println("[start] opening ${type.simpleName}")
            screen = Robolectric.buildActivity(type, intent).setup().get()
            val next = settle(app)
            if (next == null || ++hops > 10) break
            intent = next
        }
        println("[start] screen: ${screen.javaClass.simpleName}")
        texts(screen.window.decorView).filter { it.isNotBlank() }.forEach { println("[start] text: $it") }
        val file = File("target/start-screen.png").absoluteFile
        saveScreenshot(screen.window.decorView, file)
        println("[start] screenshot: $file")
    }

    /** Runs the main looper for up to two seconds (network replies arrive meanwhile); the next screen the app started, or null. */
    private fun settle(app: android.app.Application): android.content.Intent? {
        val end = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun saveScreenshot(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
