// Stand-in for Google Maps' MapView (play-services-maps needs Google Play services, which no machine here has).
package com.google.android.gms.maps

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class MapView(context: Context) : FrameLayout(context) {

    private val map = GoogleMap(this)

    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
}

fun interface OnMapReadyCallback { fun onMapReady(map: GoogleMap) }
