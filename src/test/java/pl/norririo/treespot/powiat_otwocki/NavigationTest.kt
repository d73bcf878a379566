/*
 * Robolectric tests of how the home buttons, the drawer menu and the QR entry move between
 * screens. Each test starts MainActivity, clicks a view by id and takes the opened AppActivity
 * with next. The at extension turns that activity's nav controller state into the current
 * destination id and its parent graph id, so a destination check matches either one. Further tests
 * cover the seeded database, the arguments each destination receives, screens finishing on back,
 * openHome or a drawer item, and the camera permission gate in front of CaptureActivity.
 */
package pl.norririo.treespot.powiat_otwocki

import android.Manifest.permission.CAMERA
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.journeyapps.barcodescanner.CaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.guide.extensions.getCategoryId
import pl.norririo.framework.guide.extensions.getSlug
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.categoryType
import pl.norririo.treespot.powiat_otwocki.navigation.singleStack.AppActivity

/** The current destination and the graph holding it. */
internal val AppActivity.at get() = NavHostFragment.findNavController(screen).currentDestination!!.let { listOf(it.id, it.parent!!.id) }

@RunWith(RobolectricTestRunner::class)
class NavigationTest : GuideTest() {

    @Test
    fun startShowsHomeWithTheGuideInPlace() {
        val home = start(MainActivity::class.java)
        val buttons = listOf(R.string.places, R.string.tourist_trails, R.string.attractions, R.string.map,
            R.string.about_otwocki, R.string.qr_scanner).map(home::getString)
        assertTrue(texts(home).containsAll(buttons))
        // 42 is also the default version that GuideServer serves under /guide/42.
        assertEquals(42, SynchronizationPreferences(home).databaseVersion)
        // The type value is bound as the string "1", as RawSql arguments are strings; six item
        // rows must carry it once home has started.
        val places = TreespotDatabaseManager.query(RawSql("SELECT name FROM item WHERE type = ?", arrayOf("1"))) { it.getString(0) }
        assertEquals(6, places.size)
    }

    @Test
    fun homeButtonsOpenTheirDestinations() {
        val home = start(MainActivity::class.java)
        // Every pair is clicked on the same home activity, and the arguments are collected in list
        // order, so args[0] comes from intro_places, args[1] from intro_trails and args[6] from
        // about_app.
        val args = listOf(
            R.id.intro_places to R.id.feature_categories, R.id.intro_trails to R.id.feature_categories,
            R.id.intro_attractions to R.id.feature_places, R.id.intro_map to R.id.feature_cumulative_map,
            R.id.intro_about to R.id.feature_articles, R.id.settings to R.id.feature_settings,
            R.id.about_app to R.id.aboutAppFragment
        ).map { (button, destination) ->
            home.findViewById<View>(button).performClick()
            val app = next(home)
            // Passes whether the id is the current destination or the graph that holds it.
            assertTrue(destination in app.at)
            // requireArguments throws when the fragment has no arguments, so every destination in
            // the list must receive some.
            app.screen.requireArguments()
        }
        // Places and trails open the same feature_categories destination and differ only by
        // category type.
        assertEquals(CategoryType.PLACE, args[0].categoryType)
        assertEquals(CategoryType.TRIP, args[1].categoryType)
        assertEquals(7, args[2].getCategoryId())
        assertEquals("app-info", args[6].getSlug())
    }

    @Test
    fun backFromTheFirstScreenAndOpenHomeReturnHome() {
        val home = start(MainActivity::class.java)
        home.findViewById<View>(R.id.intro_places).performClick()
        val places = next(home)
        places.onBackPressed()
        idle()
        // Back on the first AppActivity finishes it rather than navigating inside it, and openHome
        // below does the same.
        assertTrue(places.isFinishing)
        home.findViewById<View>(R.id.intro_map).performClick()
        val map = next(home)
        map.appNavigation.openHome()
        idle()
        assertTrue(map.isFinishing)
    }

    @Test
    fun drawerItemsFinishTheScreenAndOpenTheNext() {
        val home = start(MainActivity::class.java)
        home.findViewById<View>(R.id.intro_places).performClick()
        // app is replaced after each item, so each drawer item is clicked on the screen the
        // previous one opened, e.g. menu_places on the trails screen.
        var app = next(home)
        listOf(
            R.id.menu_trails to R.id.feature_categories, R.id.menu_places to R.id.feature_categories,
            R.id.menu_attractions to R.id.feature_places, R.id.menu_map to R.id.feature_cumulative_map,
            R.id.menu_about to R.id.feature_articles, R.id.menu_about_app to R.id.aboutAppFragment,
            R.id.menu_settings to R.id.feature_settings
        ).forEach { (item, destination) ->
            app.findViewById<View>(item).performClick()
            // Each item finishes the current activity before next(app) picks up the one it
            // started.
            assertTrue(app.isFinishing)
            app = next(app)
            assertTrue(destination in app.at)
        }
        // With CAMERA granted, the QR item starts CaptureActivity at once and, unlike the other
        // items, leaves the screen open.
        shadowOf(app.application).grantPermissions(CAMERA)
        app.findViewById<View>(R.id.menu_qr_scanner).performClick()
        idle()
        assertFalse(app.isFinishing)
        assertEquals(CaptureActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun qrButtonScansWithCameraAndWarnsWithout() {
        val home = start(MainActivity::class.java)
        home.findViewById<View>(R.id.intro_qr_scanner).performClick()
        idle()
        val request = shadowOf(home).lastRequestedPermission
        // Without the permission, the first click asks for CAMERA alone.
        assertEquals(listOf(CAMERA), request.requestedPermissions.toList())
        // Popped so that the assertNull below checks only what the denial starts.
        shadowOf(home).nextStartedActivity // the permission request itself
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_DENIED))
        idle()
        // A denial shows the msg_require_camera toast and starts no scanner.
        assertEquals(home.getString(R.string.msg_require_camera), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)

        // Once granted, the same button skips the request and starts CaptureActivity.
        shadowOf(home.application).grantPermissions(CAMERA)
        home.findViewById<View>(R.id.intro_qr_scanner).performClick()
        idle()
        assertEquals(CaptureActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
