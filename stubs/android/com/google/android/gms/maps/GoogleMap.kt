// Stand-in for Google Maps (play-services-maps needs Google Play services, which no machine here has):
// the map keeps its markers, polylines, camera and listeners in memory and draws nothing.
package com.google.android.gms.maps

import android.view.View
import androidx.core.view.doOnLayout
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

class GoogleMap internal constructor(private val view: View) {

    private val markerList = mutableListOf<Marker>()
    private val polylineList = mutableListOf<Polyline>()
    private var mapClickListener: OnMapClickListener? = null
    private var markerClickListener: OnMarkerClickListener? = null
    private var cameraIdleListener: OnCameraIdleListener? = null
    private var infoWindowAdapter: InfoWindowAdapter? = null

    val markers: List<Marker> get() = markerList
    val polylines: List<Polyline> get() = polylineList

    var infoWindow: View? = null
        private set

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set

    fun addMarker(options: MarkerOptions) = Marker(options, markerList).also { markerList += it }

    fun addPolyline(options: PolylineOptions) = Polyline(options, polylineList).also { polylineList += it }

    /** Fits the camera to the view's size, so it waits for the view to be laid out. */
    fun moveCamera(update: CameraUpdate): Unit = view.doOnLayout {
        cameraPosition = update.position(view.width, view.height)
        cameraIdleListener?.onCameraIdle()
    }

    fun setOnMapClickListener(listener: OnMapClickListener?) { mapClickListener = listener }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { markerClickListener = listener }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) { cameraIdleListener = listener }

    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) { infoWindowAdapter = adapter }

    fun click(point: LatLng) { mapClickListener?.onMapClick(point) }

    /**
     * Google Maps has no tap method; when the listener returns false there, the camera also moves
     * to the marker, which doesn't happen here.
     */
    fun click(marker: Marker) {
        if (markerClickListener?.onMarkerClick(marker) != true) {
            infoWindow = infoWindowAdapter?.run { getInfoWindow(marker) ?: getInfoContents(marker) }
        }
    }

    fun interface OnMapClickListener { fun onMapClick(point: LatLng) }

    fun interface OnMarkerClickListener { fun onMarkerClick(marker: Marker): Boolean }

    fun interface OnCameraIdleListener { fun onCameraIdle() }

    interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker): View?
        fun getInfoContents(marker: Marker): View?
    }
}
