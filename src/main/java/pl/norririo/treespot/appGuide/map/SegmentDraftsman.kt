/*
 * Draws route segments as polylines on the map and replaces the previous set on each call.
 */
package pl.norririo.treespot.appGuide.map

import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import library.admistad.pl.map_library.MapLayout
import pl.norririo.framework.core_treespot_framework.router.style.RouterStylist
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLng
import pl.norririo.treespot.coretreespotbridge.router.Segment

class SegmentDraftsman(private val mapView: MapLayout) {

    private var drawn = listOf<Polyline>()

    /**
     * Old lines are removed first, so repeated draws never stack up; drawn keeps only the lines
     * from the last call.
     */
    fun draw(segments: List<Segment>, style: RouterStylist) = mapView.runOnMap { map ->
        drawn.forEach { it.remove() }
        drawn = segments.map { segment ->
            val options = PolylineOptions().addAll(segment.points.map { it.toLatLng() })
            // The style receives the screen density along with the options.
            map.addPolyline(style.applyTo(options, mapView.resources.displayMetrics.density))
        }
    }
}
