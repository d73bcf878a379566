/*
 * Robolectric tests open the cumulative map from the home screen, then check what the map holds
 * and where taps on it lead. The map helper reaches the GoogleMap through the current screen's
 * mapView and returns it only once markers exist. titles turns it into sorted marker titles, so
 * checks ignore the order in which markers were added. One test taps a point to open a trail and
 * then a marker to open a place; the other confirms a category filter.
 */
package pl.norririo.treespot.powiat_otwocki

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.view.children
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.map.CumulativeMapFragment
import pl.norririo.treespot.powiat_otwocki.navigation.singleStack.AppActivity

/** The shown cumulative map, once it has markers. */
internal fun GuideTest.map(app: AppActivity): GoogleMap {
    // map is lateinit, so it is read only after idle() and waitFor have given runOnMap's block the
    // chance to set it.
    lateinit var map: GoogleMap
    (app.screen as CumulativeMapFragment).mapView.runOnMap { map = it }
    idle()
    waitFor { map.markers.isNotEmpty() }
    return map
}

/**
 * Markers without a title are dropped, so size checks count titled markers only.
 */
internal fun GoogleMap.titles() = markers.mapNotNull { it.title }.sorted()

@RunWith(RobolectricTestRunner::class)
class MapTest : GuideTest() {

    private fun openMap(): AppActivity {
        val home = start(MainActivity::class.java)
        home.findViewById<View>(R.id.intro_map).performClick()
        return next(home)
    }

    @Test
    fun mapShowsDataAndOpensPlaceAndTrip() {
        val app = openMap()
        val map = map(app)
        waitFor { map.polylines.isNotEmpty() }
        assertEquals(6, map.titles().size)
        assertTrue(map.titles().contains("Pałac w Karczewie"))
        // Each polyline becomes its point count and the counts are sorted, so four lines of 2, 3,
        // 3 and 4 points pass in any order.
        assertEquals(listOf(2, 3, 3, 4), map.polylines.map { it.points.size }.sorted())

        map.click(LatLng(52.1150, 21.2500))
        val cloud = (app.screen as CumulativeMapFragment).mapView.cloudContainer
        waitFor { cloud.childCount > 0 }
        assertEquals(listOf("Szlak nadświdrzański"), texts(cloud))
        cloud.getChildAt(0).performClick()
        shows(app, "Wzdłuż Świdra.")

        app.onBackPressed()
        idle()
        with(map(app)) { click(markers.first { it.title == "Pałac w Karczewie" }) }
        shows(app, "Dawna rezydencja.")
    }

    @Test
    fun confirmedFilterChangesMarkers() {
        val app = openMap()
        app.findViewById<View>(R.id.widget_filter_open).performClick()
        idle()
        val categories = app.findViewById<ViewGroup>(R.id.map_modifiers_categories_layout)
        waitFor { categories.childCount > 0 }
        categories.children.first { (it as CheckBox).text == "Muzea" }.performClick()
        app.findViewById<View>(R.id.map_modifiers_confirm).performClick()
        idle()
        val muzeum = listOf("Muzeum Ziemi Otwockiej")
        waitFor { map(app).titles() == muzeum }
        assertEquals(muzeum, map(app).titles())
    }
}
