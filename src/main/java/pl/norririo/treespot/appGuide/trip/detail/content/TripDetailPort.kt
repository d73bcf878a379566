/*
 * Navigation actions that the trip content asks its host to carry out.
 */
package pl.norririo.treespot.appGuide.trip.detail.content

import pl.norririo.treespot.guideCommon.item.ItemId

interface TripDetailPort {
    fun navigateByGoogle()

    fun navigateOnTrip()

    fun startPlaceDetail(id: ItemId)
}
