// Stand-in for Google Maps' markers (play-services-maps needs Google Play services, which no machine here has).
package com.google.android.gms.maps.model

import android.graphics.Bitmap

class MarkerOptions {
    internal var position = LatLng(0.0, 0.0)
    internal var title: String? = null
    internal var icon: BitmapDescriptor? = null
    internal var visible = true

    fun position(latLng: LatLng) = apply { position = latLng }
    fun title(title: String?) = apply { this.title = title }
    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }
    fun visible(visible: Boolean) = apply { this.visible = visible }
}

class Marker internal constructor(options: MarkerOptions, private val owner: MutableList<Marker>) {
    /**
     * Fixed at creation here, while Google Maps markers can be moved and retitled.
     */
    val position = options.position
    val title = options.title
    val icon = options.icon
    var isVisible = options.visible

    fun remove() { owner.remove(this) }
}

class BitmapDescriptor internal constructor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    fun fromBitmap(bitmap: Bitmap) = BitmapDescriptor(bitmap)
}
