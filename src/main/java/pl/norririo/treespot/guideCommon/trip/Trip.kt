/*
 * The summary record of a trip. Like Place, it has an id, name, photo, category and a position
 * flagged by hasPosition, and it adds the total distance in meters and the duration in seconds.
 */
package pl.norririo.treespot.guideCommon.trip

import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.library.units_library.time.Second
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Positionable

data class Trip(
    override val id: ItemId,
    override val name: String,
    override val photo: Photo?,
    val categoryId: Int,
    val categoryIcon: String?,
    override val position: LatLngAlt,
    override val hasPosition: Boolean,
    val distance: Meter,
    val duration: Second
) : BaseItem, Positionable {

    /**
     * A null icon gives Photo.Url(""), not a null photo.
     */
    fun getCategoryPhoto(size: ImageSize): Photo = Photo.Url(categoryIcon.orEmpty())
}
