/*
 * Robolectric tests of the place and trip detail screens and their widgets. Each screen is opened
 * the way the app opens it: MainActivity asks OutsideActivityAppNav, then the AppActivity it
 * requested is started. shows waits for the loaded texts, and clickRow follows a related item. The
 * last test drives the info rows, the distance text, the favourites snackbar and the icons
 * directly.
 */
package pl.norririo.treespot.powiat_otwocki

import android.location.Location
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.github.coneys.coroutineLocation.state.LocationState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuideUi.addToCalendar.AddToCalendarView
import pl.norririo.treespot.appGuideUi.favourites.FavouritesSnackbar
import pl.norririo.treespot.appGuideUi.favourites.FavouritesView
import pl.norririo.treespot.appGuideUi.info.ItemDetailInfo
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.powiat_otwocki.navigation.singleStack.AppActivity
import pl.norririo.treespot.powiat_otwocki.navigation.singleStack.appNav.OutsideActivityAppNav

/** Idles until [done] holds (the repositories answer on IO threads), up to 10 s. */
internal fun GuideTest.waitFor(done: () -> Boolean) = repeat(100) { if (!done()) { Thread.sleep(100); idle() } }

/**
 * The fragment the nav host shows now; !! fails when there is none.
 */
internal val AppActivity.screen: Fragment
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

internal fun GuideTest.shows(app: AppActivity, vararg wanted: String) {
    // Texts are trimmed before comparing, so surrounding spaces do not matter.
    waitFor { texts(app).map(String::trim).containsAll(wanted.toList()) }
    // Passes when every wanted text is shown; other texts on screen are ignored.
    assertEquals(wanted.toSet(), texts(app).map(String::trim).filter { it in wanted }.toSet())
}

@RunWith(RobolectricTestRunner::class)
class DetailsTest : GuideTest() {

    private fun open(nav: (OutsideActivityAppNav) -> Unit): AppActivity {
        val home = start(MainActivity::class.java)
        // Under Robolectric this only records the intent to start AppActivity, and next then
        // starts it.
        nav(OutsideActivityAppNav(home))
        return next(home)
    }

    private fun AppActivity.clickRow(list: Int) {
        // !! fails when the first row is not laid out yet.
        findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
    }

    @Test
    fun placeDetailShowsPlaceAndOpensTripAndMap() {
        val app = open { it.openPlaceDetail(ItemId(102)) }
        shows(app, "Muzeum Ziemi Otwockiej", "Historia miasta.", "Rowerem przez Otwock")
        val rows = app.findViewById<ViewGroup>(R.id.place_info_pager)
        // Place 102 has five info rows, all enabled except the fourth.
        assertEquals(listOf(true, true, true, false, true), (0 until rows.childCount).map { rows.getChildAt(it).isEnabled })
        assertTrue(texts(rows).containsAll(listOf("muzeum@example.pl", "www.example.pl/muzeum", "ul. Armii Krajowej 2, 05-400 Otwock")))

        // The fifth row opens the map, which must list only this place's title.
        rows.getChildAt(4).performClick()
        idle()
        assertEquals(listOf("Muzeum Ziemi Otwockiej"), map(app).titles())

        // Back to the detail, then its first related trip opens that trip's detail.
        app.onBackPressed()
        idle()
        app.clickRow(R.id.place_related_trips)
        shows(app, "Rowerem przez Otwock", "Pętla po mieście.")
    }

    @Test
    fun tripDetailShowsTripAndOpensPlace() {
        val app = open { it.openTripDetail(ItemId(201)) }
        // Length and duration come formatted as 8.5 km and 150 min.
        shows(app, "Szlak nadświdrzański", "8.5 km", "150 min", "Wzdłuż Świdra.")
        val places = app.findViewById<RecyclerView>(R.id.trip_places_label_recycler_view)
        assertEquals(3, places.adapter!!.itemCount)

        app.clickRow(R.id.trip_places_label_recycler_view)
        shows(app, "Rezerwat Świder", "Dolina rzeki Świder.")
    }

    @Test
    fun widgetsDoWhatCallersAsk() {
        val app = open { it.openPlaceDetail(ItemId(101)) }
        shows(app, "Willa Zofiówka")
        val rows = app.findViewById<ViewGroup>(R.id.place_info_pager)
        // Place 101 has only its fifth row enabled.
        assertEquals(listOf(false, false, false, false, true), (0 until rows.childCount).map { rows.getChildAt(it).isEnabled })
        // None of the first four rows handles a click, and no activity is started.
        assertFalse((0..3).any { rows.getChildAt(it).performClick() })
        assertNull(shadowOf(app).nextStartedActivity)

        var route: Any? = null
        // A fix 1.1 km from place 101 gives the first placementable row its distance subtitle.
        val here = Location("gps").apply { latitude = 52.1235; longitude = 21.2613 }
        val detail = runBlocking { PlaceRepository().getPlaceDetail(ItemId(101)) }
        // The hook captures the route's start and end instead of starting navigation.
        val navigate = ItemDetailInfo(app).apply { onNavigateInfoClick = { from, to -> route = from to to } }
            .getPlacementableItems(detail, LocationState.Success(here))[0]
        assertEquals(true to "1.1 km from you", navigate.enabled to navigate.subtitle)
        navigate.onClick()
        // The route ends at the place's position.
        assertEquals(detail.position, (route as Pair<*, *>).second)

        var seen = false
        FavouritesSnackbar(app).showAdded { seen = true }
        idle()
        // The snackbar shows its confirmation, and its action runs the callback passed in.
        assertEquals("Added to favourites", app.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text)
        app.findViewById<TextView>(com.google.android.material.R.id.snackbar_action).performClick()
        assertTrue(seen)

        val icon = FavouritesView(app, null)
        icon.renderInFavourites()
        // Each render swaps the drawable resource the icon was created from.
        assertEquals(R.drawable.ic_favourites, shadowOf(icon.drawable).createdFromResId)
        icon.renderNotInFavourites()
        assertEquals(R.drawable.ic_favourites_empty, shadowOf(icon.drawable).createdFromResId)
        assertEquals("Add to calendar", AddToCalendarView(app, null).text)
    }
}
