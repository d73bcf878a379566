/*
 * Loads one place's detail into a state LiveData and emits a one-time effect that opens the
 * cumulative map on that place. The state starts out loading. loadPlace then replaces it with
 * either a success state or an error state, each built from scratch rather than copied, so no
 * field of the previous state carries over. Navigation goes through an Event, so an observer that
 * subscribes again does not open the map twice.
 */
package pl.norririo.treespot.appGuide.place.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.Event
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.appGuide.place.detail.viewData.PlaceDetailViewEffect
import pl.norririo.treespot.appGuide.place.detail.viewData.PlaceDetailViewState
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository

class PlaceDetailViewModel(private val placeRepository: PlaceRepository) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()

    /**
     * Starts with the default state, which shows only loading.
     */
    private val mutableStateData = MutableLiveData(PlaceDetailViewState())
    val stateData: LiveData<PlaceDetailViewState> = mutableStateData

    private val mutableEffectData = MutableLiveData<Event<PlaceDetailViewEffect>>()
    val effectData: LiveData<Event<PlaceDetailViewEffect>> = mutableEffectData

    fun loadPlace(itemId: ItemId) {
        // The block is keyed by the place id, so calls for different places use different keys.
        functionBlock.executeOnce("loadPlace${itemId.value}") {
            launch {
                // Any Throwable from the repository ends in the error state instead of propagating
                // out of the coroutine.
                val state = try {
                    val placeDetail = placeRepository.getPlaceDetail(itemId)
                    // showRelatedTrips follows the list: a place with no related trips hides that
                    // section.
                    PlaceDetailViewState(
                        placeDetail = placeDetail,
                        showSuccess = true,
                        showLoading = false,
                        showRelatedTrips = placeDetail.relatedTrips.isNotEmpty(),
                        reloadMultimedia = true
                    )
                } catch (reason: Throwable) {
                    PlaceDetailViewState(showError = true, showLoading = false)
                }
                // changeValue sets the value directly on the main thread and posts it from any
                // other thread, so this works on whichever dispatcher launch uses.
                mutableStateData.changeValue(state)
            }
        }
    }

    fun navigateToCumulativeMap(itemId: ItemId) {
        // The map animates to places and loads only this one place, selected by its id.
        val policy = CumulativeMapPolicy(
            CumulativeMapAnimatePolicy.ToPlaces(0, 15.0, false),
            CumulativeMapLoadPolicy.Places(listOf(ItemModifier.ItemIds(listOf(itemId.value))))
        )
        // Assigned through value, which LiveData allows only on the main thread.
        mutableEffectData.value = Event(PlaceDetailViewEffect.OpenCumulativeMap(policy))
    }
}
