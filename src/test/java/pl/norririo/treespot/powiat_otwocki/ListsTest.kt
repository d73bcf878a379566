/*
 * Robolectric tests of the category, place, trip and article lists opened from the home buttons.
 * The helpers find views in the current nav fragment, read row names from the RecyclerView, click
 * rows, type searches and fill in the filter screen. Loads and diffs land from worker threads, so
 * each check first waits through waitFor and then asserts. The tests cover list order, search, a
 * filter that survives a trip to the map, and opening details.
 */
package pl.norririo.treespot.powiat_otwocki

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.framework.treespot_database.TreespotDatabaseManager.database
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.library.units_library.time.Second
import pl.norririo.treespot.appGuide.trip.list.recyclerView.TripViewHolder
import pl.norririo.treespot.appGuideUi.toolbar.CollapsingListToolbar
import pl.norririo.treespot.appGuideUi.tripDistancePicker.ProgressRangePicker
import pl.norririo.treespot.guideCommon.cumulativeMap.cumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.powiat_otwocki.navigation.singleStack.AppActivity

/** A tall screen, so every row of these short lists is laid out. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class ListsTest : GuideTest() {

    /**
     * Depth first, each view before its children, hidden views included.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Returns the first view of that type on the current screen and throws when none exists.
     */
    private inline fun <reified V : View> AppActivity.find() = views(screen.requireView()).filterIsInstance<V>().first()

    private fun open(button: Int): AppActivity {
        val home = start(MainActivity::class.java)
        home.findViewById<View>(button).performClick()
        return next(home)
    }

    /**
     * Reads item_name at every adapter position; !! throws for any row that is not laid out.
     */
    private fun rows(app: AppActivity) = app.find<RecyclerView>().let { list ->
        (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.item_name).text.toString()
        }
    }

    /** Waits for the list to show [names] (loads and diffs land from worker threads), then asserts it. */
    private fun assertRows(app: AppActivity, vararg names: String) {
        // A throw while rows are still being laid out counts as not ready yet.
        waitFor { runCatching { rows(app) }.getOrNull() == names.toList() }
        assertEquals(names.toList(), rows(app))
    }

    private fun click(app: AppActivity, row: Int) {
        // The row's holder must exist before it can be clicked.
        waitFor { app.find<RecyclerView>().findViewHolderForAdapterPosition(row) != null }
        app.find<RecyclerView>().findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
    }

    /**
     * With submit set to false, setQuery changes only the text, and the assertions after it show
     * that the list narrows on that alone.
     */
    private fun search(app: AppActivity, text: String) {
        (app.find<CollapsingListToolbar>().menu.findItem(R.id.menu_search).actionView as SearchView).setQuery(text, false)
        idle()
    }

    /** Opens the filter screen, checks the category, lets [more] set the rest, confirms. */
    private fun filter(app: AppActivity, category: String, more: (AppActivity) -> Unit = {}) {
        app.screen.requireView().findViewById<View>(R.id.widget_filter_open).performClick()
        idle()
        // A lambda, so each call rescans the filter screen, which fills in after it opens.
        val boxes = { views(app.screen.requireView()).filterIsInstance<CheckBox>() }
        waitFor { boxes().isNotEmpty() }
        // Throws if no box has that label.
        boxes().first { it.text == category }.isChecked = true
        more(app)
        app.screen.requireView().findViewById<View>(R.id.modifiers_confirm).performClick()
        idle()
    }

    @Test
    fun categoryListsPutAllFirstAndOpenACategoryWithItsChildren() {
        var app = open(R.id.intro_places)
        // All comes first, followed by the categories.
        assertRows(app, "All", "Wypoczynek", "Zwiedzanie")
        // Row 2, Zwiedzanie, opens a list of four places.
        click(app, 2)
        assertRows(app, "Plaża nad Świdrem", "Pałac w Karczewie", "Muzeum Ziemi Otwockiej", "Willa Zofiówka")
        app = open(R.id.intro_trails)
        assertRows(app, "All", "Szlaki piesze", "Szlaki rowerowe")
        // Category 11 is moved under 10 directly in the database before row 1 opens, so that list
        // must also include the moved category's trails.
        database.execSQL("UPDATE category SET parent_id = 10 WHERE id = 11")
        click(app, 1)
        assertRows(app, "Spacer po Józefowie", "Rowerem przez Otwock", "Szlak nadświdrzański")
    }

    @Test
    fun placeListIsSortedAndSearchNarrowsIt() {
        val app = open(R.id.intro_places)
        click(app, 0)
        // Default order, which the map policy below shows is Sort.Weight(false).
        assertRows(app, "Willa Zofiówka", "Muzeum Ziemi Otwockiej", "Rezerwat Świder", "Pałac w Karczewie",
            "Plaża nad Świdrem", "Pensjonat Sosnowy")
        // Lower-case świd matches Świder and Świdrem and keeps the list's order.
        search(app, "świd")
        assertRows(app, "Rezerwat Świder", "Plaża nad Świdrem")
        search(app, "xyz")
        // With no match the list has no rows and the empty-list message is shown.
        assertRows(app)
        assertTrue(app.getString(R.string.screens_empty_list) in texts(app))
    }

    @Test
    fun placeFilterHoldsAndGoesToMapAndDetail() {
        val app = open(R.id.intro_places)
        click(app, 0)
        filter(app, "Muzea")
        assertRows(app, "Muzeum Ziemi Otwockiej")
        // The category chip shows a count of one chosen category.
        assertTrue(app.getString(R.string.widget_chip_categories, 1) in texts(app))
        app.screen.requireView().findViewById<View>(R.id.open_map).performClick()
        idle()
        // The map screen gets one load policy carrying the list's modifiers: the sort first, then
        // category 3 for Muzea.
        val modifiers = app.screen.requireArguments().cumulativeMapPolicy!!.loadPolicies.single().modifiers
        assertEquals(listOf(ItemModifier.Sort.Weight(false), ItemModifier.CategoryIds(listOf(3))), modifiers)
        // After going back, the filter still holds.
        app.onBackPressed()
        idle()
        assertRows(app, "Muzeum Ziemi Otwockiej")
        click(app, 0)
        assertEquals(R.id.placeDetailFragment, app.at[0])
        // The detail opened from row 0 is item 102.
        assertEquals(102, app.screen.requireArguments().getItemId()!!.value)
    }

    @Test
    fun tripFilterNarrowsByCategoryAndDuration() {
        val app = open(R.id.intro_trails)
        click(app, 0)
        assertRows(app, "Rowerem przez Otwock", "Spacer po Józefowie", "Szlak nadświdrzański")
        // The duration range 0..60 is set on the picker before confirming.
        filter(app, "Szlaki piesze") { it.find<ProgressRangePicker>().setRange(0, 60) }
        assertRows(app, "Spacer po Józefowie")
        assertTrue(texts(app).any { it.endsWith("90 min") })
        val row = app.find<RecyclerView>().findViewHolderForAdapterPosition(0) as TripViewHolder
        // Binding zero length and duration and then 60 into the same holder must leave both fields
        // shown.
        listOf(0L, 60L).forEach { row.bind(0, Trip(ItemId(1), "", null, 10, null, LatLngAlt(0.0, 0.0), false, Meter(it), Second(it))) }
        assertTrue(row.itemView.findViewById<View>(R.id.trip_length).isShown && row.itemView.findViewById<View>(R.id.trip_duration).isShown)
        click(app, 0)
        assertEquals(R.id.tripDetailFragment, app.at[0])
        assertEquals(203, app.screen.requireArguments().getItemId()!!.value)
    }

    @Test
    fun articlesListSearchAndDetail() {
        val app = open(R.id.intro_about)
        assertRows(app, "Historia Otwocka", "O aplikacji", "O powiecie")
        search(app, "powie")
        // Part of a word is enough to match.
        assertRows(app, "O powiecie")
        click(app, 0)
        assertEquals(R.id.articleDetailFragment, app.at[0])
        shows(app, "O powiecie", "Powiat nad Wisłą.")
    }
}
