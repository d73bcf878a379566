/*
 * Lists the trips that a map tap hit as clickable text rows in a container, and hides the
 * container when no trip was hit.
 */
package pl.norririo.treespot.appGuide.map.cloud

import android.view.ViewGroup
import android.widget.TextView
import library.admistad.pl.map_library.MapLayout
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.guideCommon.trip.Trip

class TripCloudView(private val container: ViewGroup) {

    private var onTripClicked: (Trip) -> Unit = {}

    fun setOnTripClicked(listener: (Trip) -> Unit) {
        onTripClicked = listener
    }

    fun bind(clickedTrips: List<Trip>, mapView: MapLayout) {
        // Rows are rebuilt on each bind, so trips from a previous tap disappear.
        container.removeAllViews()
        // 16 dp in pixels, truncated: density 2.625 gives 42.
        val padding = dipF(mapView.context, 16).toInt()
        clickedTrips.forEach { trip ->
            container.addView(TextView(mapView.context).apply {
                text = trip.name
                setPadding(padding, padding, padding, padding)
                // The listener is read at click time, so a call to setOnTripClicked after bind
                // still takes effect.
                onClick { onTripClicked(trip) }
            })
        }
        container.setVisibilityBoolean(clickedTrips.isNotEmpty())
    }
}
