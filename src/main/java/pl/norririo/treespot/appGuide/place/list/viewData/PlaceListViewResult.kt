/*
 * The only result of the place list: a list of loaded places that replaces the previous list in
 * the state.
 */
package pl.norririo.treespot.appGuide.place.list.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.place.Place

sealed class PlaceListViewResult : ViewResult<PlaceListViewState> {

    class PlacesLoaded(private val places: List<Place>) : PlaceListViewResult() {
        override fun toViewState(lastState: PlaceListViewState): PlaceListViewState =
            lastState.copy(places = places)
    }
}
