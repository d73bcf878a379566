/*
 * Loads trips and their data from the guide database on the IO dispatcher. getTrips maps
 * caller-built SQL through toTrip, and getTrip and getRelatedPlaces build their SQL with
 * ItemSqlBuilder. getSegments parses the point strings stored for each trip into routes. Places
 * are loaded through PlaceRepository, and PlaceRepository in turn calls getTrips here to load a
 * place's trips.
 */
package pl.norririo.treespot.guideCommon.trip.repository

import android.database.Cursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.framework.treespot_database.TreespotDatabaseManager.query
import pl.norririo.framework.treespot_database.int
import pl.norririo.framework.treespot_database.long
import pl.norririo.framework.treespot_database.photo
import pl.norririo.framework.treespot_database.position
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.string
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.library.units_library.time.Second
import pl.norririo.treespot.coretreespotbridge.router.Segment
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

class TripRepository {

    suspend fun getTrips(sql: RawSql): List<Trip> = withContext(Dispatchers.IO) { query(sql) { it.toTrip() } }

    /**
     * first() throws NoSuchElementException when no trip has this id.
     */
    suspend fun getTrip(id: ItemId): Trip =
        getTrips(ItemSqlBuilder().withSimple().withTripAttributes().filterByIds(listOf(id.value)).buildSql()).first()

    suspend fun getTripDescription(id: ItemId): HtmlDescription = withContext(Dispatchers.IO) {
        query(RawSql("SELECT description FROM item WHERE id = ?", arrayOf("${id.value}"))) { HtmlDescription(it.string("description")) }.first()
    }

    suspend fun getRelatedPlaces(tripId: ItemId): List<Place> {
        val ids = withContext(Dispatchers.IO) {
            // ORDER BY position gives the order of the places within the trip, and that order is
            // restored after loading.
            query(RawSql("SELECT place_id FROM trip_place WHERE trip_id = ? ORDER BY position", arrayOf("${tripId.value}"))) { it.getInt(0) }
        }
        return PlaceRepository().getPlaces(ItemSqlBuilder().withSimple().withPostalCode().withCity().filterByIds(ids).buildSql())
            .sortedBy { ids.indexOf(it.id.value) }
    }

    /**
     * There is one placeholder per id: two ids give "IN (?, ?)". Rows are grouped by trip and
     * ordered by segment position.
     */
    suspend fun getSegments(tripIds: List<ItemId>): List<Segment> = withContext(Dispatchers.IO) {
        query(RawSql(
            "SELECT trip_id, points FROM segment WHERE trip_id IN (${tripIds.joinToString { "?" }}) ORDER BY trip_id, position",
            tripIds.map { "${it.value}" }.toTypedArray()
        )) { cursor ->
            Segment(ItemId(cursor.int("trip_id")), cursor.string("points").split(';').map {
                val (latitude, longitude) = it.split(',')
                LatLngAlt(latitude.toDouble(), longitude.toDouble())
            })
        }
    }

    private fun Cursor.toTrip(): Trip {
        val position = position()
        return Trip(
            ItemId(int("id")), string("name"), photo(), int("category_id"), string("icon").ifEmpty { null },
            position ?: LatLngAlt(0.0, 0.0), position != null, Meter(long("distance") ?: 0), Second(long("duration") ?: 0)
        )
    }
}
