/*
 * Flags for the place detail screen. The default state shows only loading, with no detail,
 * success, error or related trips.
 */
package pl.norririo.treespot.appGuide.place.detail.viewData

import pl.norririo.treespot.guideCommon.place.PlaceDetail

data class PlaceDetailViewState(
    val placeDetail: PlaceDetail? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val showRelatedTrips: Boolean = false,
    val reloadMultimedia: Boolean = false
)
