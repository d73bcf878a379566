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
import pl.norririo.treespot.appGuideUi.toolbar.CollapsingListToolbar
import pl.norririo.treespot.appGuideUi.tripDistancePicker.ProgressRangePicker
import pl.norririo.treespot.guideCommon.cumulativeMap.cumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.powiat_otwocki.navigation.singleStack.AppActivity

/** A tall screen, so every row of these short lists is laid out. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class ListsTest : GuideTest() {

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified V : View> AppActivity.find() = views(shown.requireView()).filterIsInstance<V>().first()

    private fun open(button: Int): AppActivity {
        val home = start(MainActivity::class.java)
        home.findViewById<View>(button).performClick()
        return next(home)
    }

    private fun rows(app: AppActivity) = app.find<RecyclerView>().let { list ->
        (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.item_name).text.toString()
        }
    }

    private fun click(app: AppActivity, row: Int) {
        app.find<RecyclerView>().findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
    }

    private fun search(app: AppActivity, text: String) {
        (app.find<CollapsingListToolbar>().menu.findItem(R.id.menu_search).actionView as SearchView).setQuery(text, false)
        idle()
    }

    /** Opens the filter screen, checks the category, lets [more] set the rest, confirms. */
    private fun filter(app: AppActivity, category: String, more: (AppActivity) -> Unit = {}) {
        app.shown.requireView().findViewById<View>(R.id.widget_filter_open).performClick()
        idle()
        views(app.shown.requireView()).filterIsInstance<CheckBox>().first { it.text == category }.isChecked = true
        more(app)
        app.shown.requireView().findViewById<View>(R.id.modifiers_confirm).performClick()
        idle()
    }

    @Test
    fun categoryListsPutAllFirstAndOpenACategoryWithItsChildren() {
        var app = open(R.id.intro_places)
        assertEquals(listOf("All", "Wypoczynek", "Zwiedzanie"), rows(app))
        click(app, 2)
        assertEquals(listOf("Plaża nad Świdrem", "Pałac w Karczewie", "Muzeum Ziemi Otwockiej", "Willa Zofiówka"), rows(app))
        app = open(R.id.intro_trails)
        assertEquals(listOf("All", "Szlaki piesze", "Szlaki rowerowe"), rows(app))
        click(app, 1)
        assertEquals(listOf("Spacer po Józefowie", "Szlak nadświdrzański"), rows(app))
    }

    @Test
    fun placeListIsSortedAndSearchNarrowsIt() {
        val app = open(R.id.intro_places)
        click(app, 0)
        assertEquals(listOf("Willa Zofiówka", "Muzeum Ziemi Otwockiej", "Rezerwat Świder", "Pałac w Karczewie",
            "Plaża nad Świdrem", "Pensjonat Sosnowy"), rows(app))
        search(app, "świd")
        assertEquals(listOf("Rezerwat Świder", "Plaża nad Świdrem"), rows(app))
        search(app, "xyz")
        assertEquals(emptyList<String>(), rows(app))
        assertTrue(app.getString(R.string.screens_empty_list) in texts(app))
    }

    @Test
    fun placeFilterHoldsAndGoesToMapAndDetail() {
        val app = open(R.id.intro_places)
        click(app, 0)
        filter(app, "Muzea")
        assertEquals(listOf("Muzeum Ziemi Otwockiej"), rows(app))
        assertTrue(app.getString(R.string.widget_chip_categories, 1) in texts(app))
        app.shown.requireView().findViewById<View>(R.id.open_map).performClick()
        idle()
        val modifiers = app.shown.requireArguments().cumulativeMapPolicy!!.loadPolicies.single().modifiers
        assertEquals(listOf(ItemModifier.Sort.Weight(false), ItemModifier.CategoryIds(listOf(3))), modifiers)
        app.onBackPressed()
        idle()
        assertEquals(listOf("Muzeum Ziemi Otwockiej"), rows(app))
        click(app, 0)
        assertEquals(R.id.placeDetailFragment, app.at[0])
        assertEquals(102, app.shown.requireArguments().getItemId()!!.value)
    }

    @Test
    fun tripFilterNarrowsByCategoryAndDuration() {
        val app = open(R.id.intro_trails)
        click(app, 0)
        assertEquals(listOf("Rowerem przez Otwock", "Spacer po Józefowie", "Szlak nadświdrzański"), rows(app))
        filter(app, "Szlaki piesze") { it.find<ProgressRangePicker>().setRange(0, 60) }
        assertEquals(listOf("Spacer po Józefowie"), rows(app))
        assertTrue(texts(app).any { it.endsWith("90 min") })
        click(app, 0)
        assertEquals(R.id.tripDetailFragment, app.at[0])
        assertEquals(203, app.shown.requireArguments().getItemId()!!.value)
    }

    @Test
    fun articlesListSearchAndDetail() {
        val app = open(R.id.intro_about)
        assertEquals(listOf("Historia Otwocka", "O aplikacji", "O powiecie"), rows(app))
        search(app, "powie")
        assertEquals(listOf("O powiecie"), rows(app))
        click(app, 0)
        assertEquals(R.id.articleDetailFragment, app.at[0])
        assertTrue(texts(app).map(String::trim).containsAll(listOf("O powiecie", "Powiat nad Wisłą.")))
    }
}
