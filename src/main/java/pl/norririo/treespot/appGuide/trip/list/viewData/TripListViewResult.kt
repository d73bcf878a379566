package pl.norririo.treespot.appGuide.trip.list.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.trip.Trip

sealed class TripListViewResult : ViewResult<TripListViewState> {

    class TripsLoaded(private val trips: List<Trip>) : TripListViewResult() {
        override fun toViewState(lastState: TripListViewState): TripListViewState =
            lastState.copy(trips = trips)
    }
}
