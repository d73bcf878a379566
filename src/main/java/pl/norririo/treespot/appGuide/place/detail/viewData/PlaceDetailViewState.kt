package pl.norririo.treespot.appGuide.place.detail.viewData

import pl.norririo.treespot.guideCommon.place.PlaceDetail

/**
 * reloadMultimedia stays true with a loaded place, so a rebuilt view fills its photo pager again.
 */
data class PlaceDetailViewState(
    val placeDetail: PlaceDetail? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val showRelatedTrips: Boolean = false,
    val reloadMultimedia: Boolean = false
)
