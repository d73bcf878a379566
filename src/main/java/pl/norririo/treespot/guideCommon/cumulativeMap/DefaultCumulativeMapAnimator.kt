package pl.norririo.treespot.guideCommon.cumulativeMap

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLng
import pl.norririo.treespot.coretreespotbridge.router.Segment

/**
 * Turns what the map has just loaded into the camera move its [animatePolicy] asks for.
 */
class DefaultCumulativeMapAnimator(private val animatePolicy: CumulativeMapAnimatePolicy) {

    /**
     * ToPlaces fits [places] (one place is shown at the policy's zoom), ToTrips fits the points of
     * [segments]; null when the load brought nothing the policy fits.
     */
    fun animate(places: List<LatLngAlt>, segments: List<Segment>): CameraUpdate? {
        val points = when (animatePolicy) {
            is CumulativeMapAnimatePolicy.ToPlaces -> places
            is CumulativeMapAnimatePolicy.ToTrips -> segments.flatMap { it.points }
        }.map { it.toLatLng() }
        return when {
            points.isEmpty() -> null
            points.size == 1 && animatePolicy is CumulativeMapAnimatePolicy.ToPlaces ->
                CameraUpdateFactory.newLatLngZoom(points[0], animatePolicy.zoom.toFloat())
            else -> CameraUpdateFactory.newLatLngBounds(
                LatLngBounds.Builder().apply { points.forEach { include(it) } }.build(),
                animatePolicy.padding
            )
        }
    }
}
