/*
 * Places one marker per item on a MapLayout's map and hides the markers below a minimum zoom. Once
 * the map is ready, PoiCreator sets the info window adapter and the marker-click and camera-idle
 * listeners. It also keeps a marker-to-item map that setItems rebuilds. The click listener looks
 * clicked markers up in that map, and the idle listener applies visibility to every marker after
 * each camera move.
 */
package library.admistad.pl.map_library

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import library.admistad.pl.map_library.CameraUpdate.zoom

interface PoiItem {
    val position: LatLng
    val title: String
}

object Poi {

    class PoiCreator<T : PoiItem>(
        private val mapView: MapLayout,
        @Suppress("UNUSED_PARAMETER") context: Context?,
        infoWindowAdapter: GoogleMap.InfoWindowAdapter,
        private val minZoom: Int,
        marker: (T, Marker) -> Unit,
        clickedPoiSelector: (Marker) -> Unit,
        private val poiIconGenerator: (T) -> BitmapDescriptor
    ) {
        private val markers = mutableMapOf<Marker, T>()

        init {
            mapView.runOnMap { map ->
                map.setInfoWindowAdapter(infoWindowAdapter)
                map.setOnMarkerClickListener { clicked ->
                    markers[clicked]?.let {
                        clickedPoiSelector(clicked)
                        marker(it, clicked)
                    }
                    // Returning false lets the map also run its default click handling, such as
                    // showing the info window.
                    false
                }
                // A marker shows when zoom is at least minZoom: with minZoom 12 it hides at 11.5
                // and shows at 12.
                map.setOnCameraIdleListener { markers.keys.forEach { it.isVisible = map.zoom >= minZoom } }
            }
        }

        /**
         * Waits for the map, then replaces the previous markers instead of merging with them, so
         * an empty list clears every marker.
         */
        fun setItems(items: List<T>) = mapView.runOnMap { map ->
            markers.keys.forEach { it.remove() }
            markers.clear()
            items.forEach {
                val options = MarkerOptions().position(it.position).title(it.title)
                    .icon(poiIconGenerator(it)).visible(map.zoom >= minZoom)
                // The Marker returned by addMarker is the key that later clicks are looked up by.
                markers[map.addMarker(options)] = it
            }
        }
    }
}
