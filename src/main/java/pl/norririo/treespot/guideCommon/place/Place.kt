/*
 * Place is the summary record of a place used in lists, and PlaceDetail wraps one Place with its
 * HTML description, related trips, multimedia and contact data. PlaceDetail reads its position,
 * postal code and city from the wrapped Place, so the two always agree. When a row has no
 * coordinates, PlaceRepository sets hasPosition to false and the position to (0,0).
 */
package pl.norririo.treespot.guideCommon.place

import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.treespotCommon.baseItem.Detailed
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Placementable
import pl.norririo.treespot.treespotCommon.baseItem.Positionable
import pl.norririo.treespot.treespotCommon.baseItem.Www
import pl.norririo.treespot.guideCommon.trip.Trip

data class Place(
    override val id: ItemId,
    override val name: String,
    override val photo: Photo?,
    val categoryId: Int,
    val categoryIcon: String?,
    override val position: LatLngAlt,
    override val hasPosition: Boolean,
    val postalCode: String = "",
    val cityName: String = ""
) : BaseItem, Positionable {

    /**
     * A null icon gives Photo.Url(""), not a null photo, so callers always get a Photo.
     */
    fun getCategoryPhoto(size: ImageSize): Photo = Photo.Url(categoryIcon.orEmpty())
}

data class PlaceDetail(
    val place: Place,
    val description: HtmlDescription,
    val relatedTrips: List<Trip>,
    val multimedia: List<ItemMultimedia>,
    override val email: EmailAddress,
    override val numbers: PhoneNumbers,
    override val www: Www,
    override val address: String
) : Detailed, Placementable {
    /**
     * Every Placementable member below reads from the wrapped place, so there is no second copy of
     * position or address parts to keep in sync.
     */
    val name: String get() = place.name
    override val position: LatLngAlt get() = place.position
    override val hasPosition: Boolean get() = place.hasPosition
    override val postalCode: String get() = place.postalCode
    override val cityName: String get() = place.cityName
}
