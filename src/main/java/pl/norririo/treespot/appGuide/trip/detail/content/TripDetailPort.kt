package pl.norririo.treespot.appGuide.trip.detail.content

import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * What TripDetailContentFragment asks of the fragment hosting it.
 */
interface TripDetailPort {
    fun navigateByGoogle()

    fun navigateOnTrip()

    fun startPlaceDetail(id: ItemId)
}
