// Stand-in for Google Maps' camera updates (play-services-maps needs Google Play services, which no machine here has).
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.tan

class CameraUpdate internal constructor(internal val position: (width: Int, height: Int) -> CameraPosition)

object CameraUpdateFactory {

    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { _, _ -> CameraPosition(latLng, zoom) }

    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { width, height ->
        val ne = bounds.northeast
        val sw = bounds.southwest
        // A view smaller than its padding is clamped to one pixel here, while Google Maps throws
        // because the view is too small after padding.
        val x = (width - 2 * padding).coerceAtLeast(1) / 256.0 / ((ne.longitude - sw.longitude) / 360)
        val y = (height - 2 * padding).coerceAtLeast(1) / 256.0 / ((mercator(ne.latitude) - mercator(sw.latitude)) / (2 * PI))
        CameraPosition(bounds.center, log2(min(x, y)).toFloat().coerceIn(2f, 21f))
    }

    private fun mercator(latitude: Double) = ln(tan(PI / 4 + Math.toRadians(latitude) / 2))
}
