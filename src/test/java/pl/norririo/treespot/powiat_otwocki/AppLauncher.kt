package pl.norririo.treespot.powiat_otwocki

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.treespot.appGuide.R

/**
 * Starts the app as its launcher would and prints what the screen shows; -Dopen=<button> presses a
 * home button first (places, trails, attractions, map, about, settings, aboutApp).
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher : GuideTest() {

    private val buttons = mapOf(
        "places" to R.id.intro_places, "trails" to R.id.intro_trails, "attractions" to R.id.intro_attractions,
        "map" to R.id.intro_map, "about" to R.id.intro_about, "settings" to R.id.settings, "aboutApp" to R.id.about_app
    )

    @Test
    fun launch() {
        val home = start(MainActivity::class.java)
        val screen = System.getProperty("open")?.let { button ->
            home.findViewById<android.view.View>(buttons.getValue(button)).performClick()
            next(home)
        } ?: home
        texts(screen).forEach(::println)
    }
}
