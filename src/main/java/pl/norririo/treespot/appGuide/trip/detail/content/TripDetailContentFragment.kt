/*
 * Shows a trip's detail content: name, category image, distance from the user, length, duration,
 * HTML description and a horizontal list of related places. The view model comes from the trip
 * detail back stack entry's store, so every full state it emits is rendered here and then kept as
 * lastState. Clicks on the location info, the navigate button and the place rows are all forwarded
 * to a TripDetailPort obtained through ParentFragmentDelegate. onViewCreated sets up the list and
 * clicks before observing, so the first state always finds a configured list.
 */
package pl.norririo.treespot.appGuide.trip.detail.content

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import org.koin.java.KoinJavaComponent.getKoin
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.library.units_library.time.Second
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.appGuide.trip.detail.content.viewData.TripContentViewState
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.list.PlaceList
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

class TripDetailContentFragment : Fragment(R.layout.fragment_trip_content) {

    // Shared with the whole trip detail navigation graph, instances come from Koin
    private val contentViewModel: TripContentViewModel by createViewModelLazy(
        TripContentViewModel::class,
        { findNavController().getBackStackEntry(R.id.feature_trip_detail).viewModelStore },
        {
            // The factory asks Koin for the requested class with no qualifier or parameters, so
            // TripContentViewModel must be registered in Koin; the view model store only calls it
            // when it holds no instance yet.
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    getKoin().get(modelClass.kotlin, null, null)
            }
        }
    )

    private val contentPort: TripDetailPort by ParentFragmentDelegate()

    /**
     * Used only by renderDescription to skip reloading a description equal to the one already
     * shown.
     */
    private var lastState: TripContentViewState? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeRelatedPlacesList()
        initializeClicks()

        // The fragment can outlive its view, so a new, empty description view must not be skipped
        // because of a state rendered into the old view.
        lastState = null

        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and a
        // recreated view gets the current state again.
        contentViewModel.stateData
            .observeSkipNull(
                viewLifecycleOwner,
                ::renderViewState
            )
    }

    private fun initializeClicks() {
        requireView().findViewById<View>(R.id.item_location_info).onClick {
            contentPort.navigateByGoogle()
        }
        requireView().findViewById<TextView>(R.id.trip_detail_navigate)
            .onClick {
            contentPort.navigateOnTrip()
        }
    }

    private fun initializeRelatedPlacesList() {
        requireView().findViewById<PlaceList>(R.id.trip_places_label_recycler_view)
            .initialize(
            PlaceViewHolderManager(),
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false),
            GravitySnapHelper(Gravity.START)
        )


        // Only the place id goes to the port; the row's other data is not passed on.
        requireView().findViewById<PlaceList>(R.id.trip_places_label_recycler_view)
            .onRowClickedListener { place -> contentPort.startPlaceDetail(place.id) }
    }

    private fun renderViewState(tripContentViewState: TripContentViewState) {
        renderTrip(trip = tripContentViewState.trip, distanceFromUser = tripContentViewState.distanceFromUser)
        // Runs before lastState is replaced, so the comparison is against the previously rendered
        // state.
        renderDescription(tripContentViewState.description, requireView().findViewById(R.id.item_description_web_view))
        // A fresh copy of the places is submitted on every render.
        renderPlaces(tripContentViewState.places.toMutableList())

        lastState = tripContentViewState
    }

    private fun renderPlaces(places: MutableList<Place>) {
        // An empty list hides the section's icon and label, yet is still submitted below so old
        // rows are cleared.
        if (places.isEmpty()) {
            requireView().findViewById<ImageView>(R.id.trip_places_icon)
                .hideView()
            requireView().findViewById<TextView>(R.id.trip_places_label)
                .hideView()
        } else {
            requireView().findViewById<ImageView>(R.id.trip_places_icon)
                .showView()
            requireView().findViewById<TextView>(R.id.trip_places_label)
                .showView()
        }

        requireView().findViewById<PlaceList>(R.id.trip_places_label_recycler_view)
            .submitList(places)
    }

    private fun renderTrip(trip: Trip?, distanceFromUser: Meter?) {
        // With a null trip, name, image, distance and attributes keep whatever was rendered
        // before.
        if (trip != null) {
            requireView().findViewById<TextView>(R.id.trip_detail_name).text = trip.name

            trip.getCategoryPhoto(ImageSize.MEDIUM).load(requireContext())
                .loadInto(requireView().findViewById(R.id.trip_detail_category_image))

            if (distanceFromUser != null) {
                requireView().findViewById<TextView>(R.id.item_distance_text).text =
                    distanceFromUser.toString(Meter.textKmMeterFormatter)
                requireView().findViewById<View>(R.id.item_location_info).showView()
            } else {
                requireView().findViewById<View>(R.id.item_location_info).hideView()
            }

            prepareTripAttributes(trip)
        }
    }

    private fun prepareTripAttributes(trip: Trip) {
        // A value of 0 or below hides the field, for example a trip with distance 0 shows no
        // length; a positive value is formatted as text in km or metres.
        trip.distance.takeIf { it.value > 0 }
            ?.let { requireView().findViewById<TextView>(R.id.trip_length)?.text = it.toString(Meter.textKmMeterFormatter) }
            ?: requireView().findViewById<TextView>(R.id.trip_length).hideView()

        // Same rule for duration: a positive value is formatted with the minute formatter,
        // otherwise the field is hidden.
        trip.duration.takeIf { it.value > 0 }
            ?.let { requireView().findViewById<TextView>(R.id.trip_duration)?.text = it.toString(Second.textMinuteFormatter)  }
            ?: requireView().findViewById<TextView>(R.id.trip_duration).hideView()
    }

    private fun renderDescription(description: HtmlDescription?, textView: TextView) {
        // A null description leaves the text view's current content untouched.
        if (description != null) {
            if (lastState?.description != description)
                description.loadToTextView(textView)
        }
    }
}
