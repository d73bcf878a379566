/*
 * Exposes a GoogleMap's current zoom as a property, read from its camera position.
 */
package library.admistad.pl.map_library

import com.google.android.gms.maps.GoogleMap

object CameraUpdate {
    val GoogleMap.zoom: Float get() = cameraPosition.zoom
}
