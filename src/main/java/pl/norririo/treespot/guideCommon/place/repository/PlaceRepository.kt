/*
 * Loads places from the guide database on the IO dispatcher. getPlaces maps the rows of
 * caller-built SQL through toPlace. getPlaceDetail runs its queries in order: the trip ids from
 * trip_place, then those trips through TripRepository sorted by name, then the item row joined
 * with its category icon, and finally the item's multimedia. getMultimedia is a top-level function
 * that also serves other callers in this module.
 */
package pl.norririo.treespot.guideCommon.place.repository

import android.database.Cursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.framework.treespot_database.TreespotDatabaseManager.query
import pl.norririo.framework.treespot_database.int
import pl.norririo.framework.treespot_database.photo
import pl.norririo.framework.treespot_database.position
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.string
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.PlaceDetail
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

class PlaceRepository {

    suspend fun getPlaces(sql: RawSql): List<Place> = withContext(Dispatchers.IO) { query(sql) { it.toPlace() } }

    suspend fun getPlaceDetail(id: ItemId): PlaceDetail = withContext(Dispatchers.IO) {
        // Finds the ids of the trips linked to this place through the join table, and then loads
        // those trips in full on the next line.
        val tripIds = query(RawSql("SELECT trip_id FROM trip_place WHERE place_id = ?", arrayOf("${id.value}"))) { it.getInt(0) }
        val trips = TripRepository().getTrips(
            ItemSqlBuilder().withSimple().withTripAttributes().filterByIds(tripIds).orderByName(true).buildSql()
        )
        query(RawSql(
            "SELECT item.*, category.icon FROM item LEFT JOIN category ON category.id = item.category_id WHERE item.id = ?",
            arrayOf("${id.value}")
        )) {
            // The row of the place feeds the Place itself and its contact fields, while the trips
            // and multimedia come from their own queries.
            PlaceDetail(
                place = it.toPlace(),
                description = HtmlDescription(it.string("description")),
                relatedTrips = trips,
                multimedia = getMultimedia(id),
                email = EmailAddress(it.string("email")),
                numbers = PhoneNumbers(it.string("phone").split(',').map(String::trim).filter(String::isNotEmpty)),
                www = Www(it.string("www")),
                address = it.string("address")
            )
        }.first()
    }

    private fun Cursor.toPlace(): Place {
        // position() can be null for a row without coordinates. Such a place gets (0,0) with
        // hasPosition set to false.
        val position = position()
        return Place(
            ItemId(int("id")), string("name"), photo(), int("category_id"), string("icon").ifEmpty { null },
            position ?: LatLngAlt(0.0, 0.0), position != null, string("postal_code"), string("city")
        )
    }
}

/**
 * Returns an item's images in insertion order (rowid). This function does not switch dispatcher
 * itself; getPlaceDetail calls it inside its IO block.
 */
internal fun getMultimedia(id: ItemId): List<ItemMultimedia> =
    query(RawSql("SELECT url, description, role FROM multimedia WHERE item_id = ? ORDER BY rowid", arrayOf("${id.value}"))) {
        // An empty role column becomes null, and these are the entries that filterNoRole keeps.
        ItemMultimedia.ScaledPhoto.Image(it.string("url"), it.string("description"), it.string("role").ifEmpty { null })
    }
