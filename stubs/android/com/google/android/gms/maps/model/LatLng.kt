// Stand-in for Google Maps' LatLng (play-services-maps needs Google Play services, which no machine here has).
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
