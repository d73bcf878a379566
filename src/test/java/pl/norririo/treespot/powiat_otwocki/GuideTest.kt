package pl.norririo.treespot.powiat_otwocki

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.norririo.treespot.powiat_otwocki.navigation.singleStack.AppActivity
import stubs.server.GuideServer
import java.io.File
import java.time.Duration

/**
 * Starts the guide server stand-in once, on the port of the app's base_url; each test then starts
 * the real Application, which downloads the guide from it.
 */
abstract class GuideTest {

    @After
    fun stopApp() = stopKoin()

    fun idle(millis: Long = 500) = ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)

    fun <A : Activity> start(activity: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(activity, intent).setup().get().also { idle() }

    /** The activity the given one asked to start, started. */
    fun next(from: Activity): AppActivity =
        start(AppActivity::class.java, shadowOf(from).nextStartedActivity)

    /** Every shown text under the view, in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    companion object {
        const val PORT = 8765
        val dataFile = File("stubs/server/guide-data.sql")
        private var server: GuideServer? = null

        /** (Re)starts the stand-in on the app's port, serving the given data file. */
        fun serve(file: File = dataFile) {
            server?.stop()
            server = GuideServer(PORT, file).apply { start() }
        }

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Another test run on this machine may already serve the same data on the port.
            if (server == null) runCatching { serve() }
        }
    }
}
