package pl.norririo.treespot.guideCommon.cumulativeMap

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLng
import pl.norririo.treespot.coretreespotbridge.router.Segment

class DefaultCumulativeMapAnimator(private val animatePolicy: CumulativeMapAnimatePolicy) {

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
