/*
 * Loads a trip's content for the detail screen: the trip, its description, its related places and
 * its distance from the user, published together as one state. The repository calls run one after
 * another inside one coroutine. The state is set only after all of them have returned.
 */
package pl.norririo.treespot.appGuide.trip.detail.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.github.coneys.coroutineLocation.provider.getLastCachedLocation
import com.github.coneys.coroutineLocation.state.LocationState
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.treespot.appGuide.trip.detail.content.viewData.TripContentViewState
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLngAlt
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class TripContentViewModel(private val tripRepository: TripRepository) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()

    /**
     * Holds no value until the first load completes.
     */
    private val mutableStateData = MutableLiveData<TripContentViewState>()
    val stateData: LiveData<TripContentViewState> = mutableStateData

    fun loadTrip(itemId: ItemId) {
        // The block is keyed by the trip id, so calls for different trips use different keys.
        functionBlock.executeOnce("loadTrip${itemId.value}") {
            launch {
                val trip = tripRepository.getTrip(itemId)
                mutableStateData.changeValue(
                    TripContentViewState(
                        trip = trip,
                        distanceFromUser = distanceFromUser(trip),
                        description = tripRepository.getTripDescription(itemId),
                        places = tripRepository.getRelatedPlaces(itemId)
                    )
                )
            }
        }
    }

    private fun distanceFromUser(trip: Trip): Meter? {
        val location = (getLastCachedLocation() as? LocationState.Success)?.location
        // Null when there is no successful cached location or the trip has no position.
        if (location == null || !trip.hasPosition) return null
        // The distance is truncated to whole meters, e.g. 1234.9 becomes Meter(1234).
        return Meter(trip.position.distanceToPoint(location.toLatLngAlt()).toLong())
    }
}
