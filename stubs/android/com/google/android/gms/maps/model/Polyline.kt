// Stand-in for Google Maps' polylines (play-services-maps needs Google Play services, which no machine here has).
package com.google.android.gms.maps.model

class PolylineOptions {
    internal val points = mutableListOf<LatLng>()
    internal var color = 0xff000000.toInt()
    internal var width = 10f

    fun addAll(points: Iterable<LatLng>) = apply { this.points += points }
    fun color(color: Int) = apply { this.color = color }
    fun width(width: Float) = apply { this.width = width }
}

class Polyline internal constructor(options: PolylineOptions, private val owner: MutableList<Polyline>) {
    val points: List<LatLng> = options.points.toList()
    val color = options.color
    val width = options.width

    fun remove() { owner.remove(this) }
}
