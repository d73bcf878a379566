/*
 * Holds a coordinate with an optional altitude, and measures the great-circle distance in metres
 * with the haversine formula on a sphere of the mean Earth radius; altitude is ignored.
 */
package pl.norririo.library.latlngalt.latLngAlt

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

data class LatLngAlt(val latitude: Double, val longitude: Double, val altitude: Double = 0.0) {

    fun distanceToPoint(other: LatLngAlt): Double {
        val dLat = Math.toRadians(other.latitude - latitude)
        val dLng = Math.toRadians(other.longitude - longitude)
        val a = sin(dLat / 2).pow(2) +
                cos(Math.toRadians(latitude)) * cos(Math.toRadians(other.latitude)) * sin(dLng / 2).pow(2)
        // Two points one degree of latitude apart come out at about 111,195 m.
        return 2 * EARTH_RADIUS_METERS * asin(sqrt(a))
    }

    companion object {
        const val EARTH_RADIUS_METERS = 6_371_000.0
    }
}
