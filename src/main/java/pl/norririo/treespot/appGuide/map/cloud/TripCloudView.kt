package pl.norririo.treespot.appGuide.map.cloud

import android.view.ViewGroup
import android.widget.TextView
import library.admistad.pl.map_library.MapLayout
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.guideCommon.trip.Trip

/**
 * Lists, in [container], the trips a tap on the map hit; a row click reports its trip.
 */
class TripCloudView(private val container: ViewGroup) {

    private var onTripClicked: (Trip) -> Unit = {}

    fun setOnTripClicked(listener: (Trip) -> Unit) {
        onTripClicked = listener
    }

    /** Shows one row per trip; an empty list hides the cloud. */
    fun bind(clickedTrips: List<Trip>, mapView: MapLayout) {
        container.removeAllViews()
        val padding = dipF(mapView.context, 16).toInt()
        clickedTrips.forEach { trip ->
            container.addView(TextView(mapView.context).apply {
                text = trip.name
                setPadding(padding, padding, padding, padding)
                onClick { onTripClicked(trip) }
            })
        }
        container.setVisibilityBoolean(clickedTrips.isNotEmpty())
    }
}
