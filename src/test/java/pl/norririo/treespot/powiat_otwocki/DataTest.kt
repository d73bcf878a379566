/*
 * Robolectric tests of data paths under the real Application. They cover guide synchronization
 * against the served file, list view models reading the database, the LiveData and once-only
 * helpers, distance sorting, the duration picker, and navigation from a non-activity context. Both
 * sync tests go through placeServedWith, so they differ only in the file's modification time and
 * the block they run.
 */
package pl.norririo.treespot.powiat_otwocki

import android.database.DatabaseUtils
import android.location.Location
import android.widget.TextView
import androidx.lifecycle.*
import com.github.coneys.coroutineLocation.state.LocationState
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.*
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.treespot_database.TreespotDatabaseManager.database
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.*
import pl.norririo.library.units_library.time.Minute
import pl.norririo.treespot.appGuide.moduleConfiguration.GuideComponent
import pl.norririo.treespot.appGuide.place.list.view.PlaceListViewModel
import pl.norririo.treespot.appGuide.trip.list.view.TripListViewModel
import pl.norririo.treespot.appGuideUi.tripDistancePicker.ProgressRangePicker
import pl.norririo.treespot.appGuideUi.tripDurationPicker.TripDurationPickerWidget
import pl.norririo.treespot.guideCommon.item.*
import pl.norririo.treespot.guideCommon.modifier.ItemModifier.*
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation.TripDuration
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.powiat_otwocki.navigation.singleStack.appNav.OutsideActivityAppNav
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DataTest : GuideTest() {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun serviceTaskBringsNewerGuide() = assertEquals("Willa Nowa", placeServedWith(dataFile.lastModified() + 10_000) {
        GuideComponent.getServiceTaskProvider(SynchronizationPreferences(app)).getTasks().forEach { it.execute() }
    })

    @Test
    fun secondStartKeepsHeldVersion() = assertEquals("Willa Zofiówka", placeServedWith(dataFile.lastModified()) {
        // Koin is stopped first so the Application's onCreate can start it again.
        stopKoin()
        app.onCreate()
        awaitStart()
    })

    @Test
    fun listViewModelsLoadTheirItems() {
        // Trip 203 is added to the planner table so that loadFavourites has one row to find.
        database.execSQL("INSERT INTO planner VALUES (203)")
        assertEquals(listOf(203), TripListViewModel(TripRepository()).apply { loadFavourites() }.stateData.ids { it.trips })
        fun places(load: PlaceListViewModel.() -> Unit) = PlaceListViewModel(PlaceRepository()).apply(load).stateData.ids { it.places }
        assertEquals(listOf(105, 103, 101), places { loadOnlyRecommended() })
        assertEquals(listOf(105, 104, 102, 101), places { loadWithCategoryId(1) })
    }

    @Test
    fun liveDataRules() {
        val results = MutableLiveData<Int>()
        // Each new result is appended to the list held so far.
        val state = MediatorLiveData<List<Int>>().apply { scanMap(emptyList(), results) { all, new -> all + new } }
        state.observeForever {}
        results.changeValue(1)
        // A change made on another thread reaches state only after idle() drains the main looper,
        // and it still arrives in order.
        Thread { results.changeValue(2) }.apply { start() }.join()
        idle()
        assertEquals(listOf(1, 2), state.value)
        var runs = 0
        val block = LoggingFunctionBlock()
        listOf("a", "a", "b").forEach { block.executeOnce(it) { runs++ } }
        assertEquals(2, runs)
    }

    @Test
    fun listModifiersFilterAndSortByDistance() {
        // Muzeum has no p in its name, so Query("p") drops it; Plaża gets latitude 0 and false as
        // its last argument.
        val places = listOf("Plaża" to 0.0, "Pałac" to 52.08, "Muzeum" to 52.11, "Park" to 52.106)
            .map { (name, lat) -> Place(ItemId(0), name, null, 0, null, LatLngAlt(lat, 21.26), lat > 0) }
        fun sorted(ascending: Boolean) = ListPositionableItemModifierHandler<Place>()
            .handle(listOf(Query("p"), Sort.Distance(ascending)), places).map { it.name }
        cacheLocation(LocationState.Success(Location("gps").apply { latitude = 52.1135; longitude = 21.2613 }))
        // From 52.1135, Park (0.0075° away) comes before Pałac (0.0335°), and Plaża stays last in
        // both directions.
        assertEquals(listOf("Park", "Pałac", "Plaża"), sorted(true))
        assertEquals(listOf("Pałac", "Park", "Plaża"), sorted(false))
        cacheLocation(LocationState.NoLocation)
    }

    @Test
    fun durationPickerMapsPercentsToMinutes() {
        fun widget(from: Long, to: Long) =
            TripDurationPickerWidget(ProgressRangePicker(app, null), TextView(app), TripDuration(Minute(300), Minute(from), Minute(to)))
        // The full 0..300 range of a 300-minute trip counts as default; 150..240 yields a Duration
        // with the same minutes.
        assertTrue(widget(0, 300).isDefault())
        widget(150, 240).run {
            assertFalse(isDefault())
            assertEquals(Duration(Minute(150), Minute(240)), getItemModifier())
        }
    }

    @Test(expected = IllegalStateException::class)
    fun openHomeFailsOutsideActivity() = OutsideActivityAppNav(app).openHome()

    /**
     * Joins every live thread named treespot-start and returns at once when there is none.
     */
    private fun awaitStart() = Thread.getAllStackTraces().keys.filter { it.name == "treespot-start" }.forEach { it.join() }

    /** Place 101's stored name after [block] ran while it was served renamed. */
    private fun placeServedWith(mtime: Long, block: () -> Unit): String {
        awaitStart()
        val file = File.createTempFile("guide", ".sql")
        file.writeText(dataFile.readText().replace("Willa Zofiówka", "Willa Nowa"))
        file.setLastModified(mtime)
        serve(file)
        try {
            block()
        } finally {
            serve()
            file.delete()
        }
        return DatabaseUtils.stringForQuery(database, "SELECT name FROM item WHERE id = 101", null)
    }

    private fun <S> LiveData<S>.ids(items: (S) -> List<BaseItem>): List<Int> {
        // The observer keeps the LiveData active while it is polled.
        observeForever {}
        repeat(100) {
            // Up to 100 rounds of a 20 ms sleep plus 20 ms of looper time while no items have
            // arrived; value!! then fails if nothing came.
            if (value?.let(items).isNullOrEmpty()) Thread.sleep(20).also { idle(20) }
        }
        return items(value!!).map { it.id.value }
    }

    // The location stand-in's cache outlives a test.
    private fun cacheLocation(state: LocationState) = Class.forName("com.github.coneys.coroutineLocation.provider.ProviderKt")
        .getDeclaredField("cachedLocation").apply { isAccessible = true }.set(null, state)
}
