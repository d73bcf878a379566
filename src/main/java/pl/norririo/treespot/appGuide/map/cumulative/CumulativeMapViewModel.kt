/*
 * Builds ItemSqlBuilder queries for places, events and trips and narrows them through the SQL
 * modifier handler. The list handler then filters the results again. Load callbacks run on the
 * main thread and update the one shared view state by copy, so each load replaces only its own
 * field. Places and events are kept apart, so reloading either one keeps the other's POIs. A tap
 * is converted to a radius in meters and matched against the router, and only trips whose segments
 * are drawn are kept.
 */
package pl.norririo.treespot.appGuide.map.cumulative

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.ItemType
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.Event
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.appGuide.map.cumulative.viewData.CumulativeMapViewEffect
import pl.norririo.treespot.appGuide.map.cumulative.viewData.CumulativeMapViewState
import pl.norririo.treespot.appGuide.place.list.view.placeListSqlTypeFilter
import pl.norririo.treespot.appGuide.poi.Poi
import pl.norririo.treespot.coretreespotbridge.router.Router
import pl.norririo.treespot.coretreespotbridge.router.Segment
import pl.norririo.treespot.guideCommon.cumulativeMap.DefaultCumulativeMapAnimator
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import kotlin.math.cos
import kotlin.math.pow

/**
 * Places and events as POIs, trips as segments, and the trips a tap on the map hit. Every load
 * is followed by the camera move the registered animator makes of it.
 */
class CumulativeMapViewModel(
    private val placeRepository: PlaceRepository,
    private val tripRepository: TripRepository
) : ViewModel() {

    /**
     * Starts non-null and is only ever set to copies, which is what the !! in state relies on.
     */
    private val mutableViewStateData = MutableLiveData(CumulativeMapViewState())
    val viewStateData: LiveData<CumulativeMapViewState> = mutableViewStateData

    private val mutableViewEffectData = MutableLiveData<Event<CumulativeMapViewEffect>>()
    val viewEffectData: LiveData<Event<CumulativeMapViewEffect>> = mutableViewEffectData

    /** The modifiers of the last place load. */
    var placeCurrentModifiers: List<ItemModifier> = listOf()
        private set

    /**
     * Places and events are stored separately so the POIs are always their union: reloading places
     * keeps the events shown, and the other way round.
     */
    private var places = listOf<Place>()
    private var events = listOf<Place>()
    /**
     * Null until registerAnimator is called; loads that finish before that emit no camera move.
     */
    private var animator: DefaultCumulativeMapAnimator? = null

    /** The map replays its loads whenever its view is created; each runs once, so a reload holds. */
    private val functionBlock = LoggingFunctionBlock()

    private val state get() = mutableViewStateData.value!!

    fun registerAnimator(animator: DefaultCumulativeMapAnimator) {
        this.animator = animator
    }

    /**
     * Runs only the first time for its key; reloadPois skips the block, so new modifiers always
     * apply.
     */
    fun loadPois(modifiers: List<ItemModifier>) = functionBlock.executeOnce("pois") { reloadPois(modifiers) }

    fun reloadPois(modifiers: List<ItemModifier>) {
        // Recorded before the load finishes, so it reflects the request rather than the results
        // shown.
        placeCurrentModifiers = modifiers
        load(modifiers, { placeSql().filterByType(placeListSqlTypeFilter) }, placeRepository::getPlaces) {
            places = it
            showPois(it)
        }
    }

    fun loadEvents(modifiers: List<ItemModifier>) = functionBlock.executeOnce("events") {
        load(modifiers, { placeSql().filterByType { FilterOption.EQ(it, ItemType.Event.id) } }, placeRepository::getPlaces) {
            events = it
            showPois(it)
        }
    }

    fun loadSegments(modifiers: List<ItemModifier>) = functionBlock.executeOnce("segments") {
        val tripSql = { ItemSqlBuilder().filterByType { FilterOption.EQ(it, ItemType.Trip.id) }.withSimple().withTripAttributes() }
        load(modifiers, tripSql, tripRepository::getTrips) { trips ->
            val segments = tripRepository.getSegments(trips.map { it.id })
            // Replaces the previous segments and leaves the POIs as they are.
            mutableViewStateData.value = state.copy(segments = segments)
            animate(listOf(), segments)
        }
    }

    /** Shows the drawn trips passing within [TAP_TOLERANCE] map pixels (at [zoom]) of [position]. */
    fun onMapClicked(position: LatLngAlt, zoom: Float, router: Router) {
        // Web Mercator scale: at latitude 60° the cosine is 0.5, so zoom 10 gives 156543 × 0.5 /
        // 1024 ≈ 76.4 m per pixel, and the 20 px tolerance becomes about 1529 m.
        val metersPerPixel = METERS_PER_PIXEL_AT_ZOOM_0 * cos(Math.toRadians(position.latitude)) / 2.0.pow(zoom.toDouble())
        // Only trips whose segments are on the map can be picked, even if the router finds others
        // nearby.
        val drawn = state.segments.map { it.tripId }.toSet()
        val tripIds = router.findTripsNear(position, metersPerPixel * TAP_TOLERANCE).filter { it in drawn }
        // Trips are fetched one by one in the router's order, then the state is set once.
        viewModelScope.launch {
            mutableViewStateData.value = state.copy(clickedTrips = tripIds.map { tripRepository.getTrip(it) })
        }
    }

    /**
     * Shared base for place and event queries: simple item fields plus postal code and city.
     */
    private fun placeSql() = ItemSqlBuilder().withSimple().withPostalCode().withCity()

    /** Loads what [modifiers] select, narrowed as the lists do; [onLoaded] runs on the main thread. */
    private fun <T : BaseItem> load(
        modifiers: List<ItemModifier>,
        createSqlBuilder: () -> ItemSqlBuilder,
        query: suspend (RawSql) -> List<T>,
        onLoaded: suspend (List<T>) -> Unit
    ) = SqlItemModifierHandler(createSqlBuilder) { sql ->
        // Dispatched, never run at once: the fragment registers its animator after starting the loads.
        viewModelScope.launch(Dispatchers.Main) { onLoaded(ListItemModifierHandler<T>().handle(modifiers, query(sql))) }
    }.handle(modifiers)

    private fun showPois(loaded: List<Place>) {
        // Recomputed from both lists and kept only where an item has a position, so a place
        // without coordinates never becomes a POI.
        mutableViewStateData.value = state.copy(pois = (places + events).filter { it.hasPosition }.map(::Poi))
        // Only the batch just loaded steers the camera, so loading events frames the events and
        // not the places.
        animate(loaded.filter { it.hasPosition }.map { it.position }, listOf())
    }

    private fun animate(places: List<LatLngAlt>, segments: List<Segment>) {
        // A missing animator, or a null result from it, means no camera move.
        animator?.animate(places, segments)?.let {
            // A new Event is posted per animation, so each load can trigger its own move.
            mutableViewEffectData.value = Event(CumulativeMapViewEffect.MoveToPosition(it))
        }
    }

    private companion object {
        /**
         * Measured in map screen pixels and converted to meters on each tap in onMapClicked.
         */
        const val TAP_TOLERANCE = 20
        /**
         * Meters per pixel at the equator at zoom 0, for 256-pixel Web Mercator tiles.
         */
        const val METERS_PER_PIXEL_AT_ZOOM_0 = 156_543.0
    }
}
