/*
 * Trip detail screen. It asks the shared trip content view model to load the trip named in the
 * fragment's arguments and hosts a child fragment that shows the content. As TripDetailPort, it
 * carries out the content's navigation: driving directions between the last cached location and
 * the trip's position, the cumulative map showing this trip, and a place's detail through the app
 * navigation. It requires an item id in its arguments.
 */
package pl.norririo.treespot.appGuide.trip.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.github.coneys.coroutineLocation.provider.getLastCachedLocation
import com.github.coneys.coroutineLocation.state.LocationState
import com.google.android.gms.maps.model.LatLng
import org.koin.androidx.viewmodel.ext.android.navGraphViewModel
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.view_utils_library.dip
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.trip.detail.content.TripContentViewModel
import pl.norririo.treespot.appGuide.trip.detail.content.TripDetailContentFragment
import pl.norririo.treespot.appGuide.trip.detail.content.TripDetailPort
import pl.norririo.treespot.application_core.app.AppNavigationProvider
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLng
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.putCumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

class TripDetailFragment : Fragment(R.layout.fragment_trip_detail), TripDetailPort {

    /**
     * Scoped to the feature_trip_detail graph, so fragments asking with that id share this
     * instance and its loaded trip.
     */
    private val contentViewModel: TripContentViewModel by navGraphViewModel(R.id.feature_trip_detail)

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    /**
     * Set in onViewCreated and read later by navigateOnTrip.
     */
    private lateinit var itemId: ItemId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment throws when it has no arguments or no item id in them.
        itemId = arguments?.getItemId() ?: throw NullPointerException()
        // Called on every view creation, including after a configuration change; the view model
        // keys the load by the id.
        contentViewModel.loadTrip(itemId)

        // After recreation the fragment manager restores the child, so the child is added only
        // when the container is empty; this prevents a second copy.
        if (childFragmentManager.findFragmentById(R.id.trip_detail_container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.trip_detail_container, TripDetailContentFragment())
                .commit()
        }
    }

    override fun navigateByGoogle() {
        // Nothing happens until the state holds a trip with a position.
        val start = contentViewModel.stateData.value?.trip?.position ?: return
        // Only a successful cached location is used, with no fresh fix requested, so without one
        // the call returns silently.
        val location = (getLastCachedLocation() as? LocationState.Success)?.location ?: return
        // The user's location is passed first and the trip's position second.
        requireContext().startGoogleMapNavigation(LatLng(location.latitude, location.longitude), start.toLatLng())
    }

    override fun navigateOnTrip() {
        // The map animates to trips with a padding of 20 dp and loads only this trip, selected by
        // its id.
        val policy = CumulativeMapPolicy(
            CumulativeMapAnimatePolicy.ToTrips(dip(20), false),
            CumulativeMapLoadPolicy.Trip(listOf(ItemModifier.ItemIds(listOf(itemId.value))))
        )
        // Navigates with this fragment's NavController to the map, carrying the policy in the
        // arguments bundle.
        findNavController().navigate(R.id.feature_cumulative_map, Bundle().putCumulativeMapPolicy(policy))
    }

    override fun startPlaceDetail(id: ItemId) {
        // Goes through the activity's app navigation rather than this fragment's NavController.
        appNavigationProvider.appNavigation.openPlaceDetail(id)
    }
}
