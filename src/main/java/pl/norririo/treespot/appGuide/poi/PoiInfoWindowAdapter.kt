/*
 * Info window for map markers: the map's default frame holding a plain TextView with the marker's
 * title.
 */
package pl.norririo.treespot.appGuide.poi

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class PoiInfoWindowAdapter(private val context: Context?) : GoogleMap.InfoWindowAdapter {

    /**
     * Returning null keeps the default window frame, so only the contents below are customised.
     */
    override fun getInfoWindow(marker: Marker): View? = null

    /**
     * With no context this returns null, and the map falls back to its default contents.
     */
    override fun getInfoContents(marker: Marker): View? = context?.let { TextView(it).apply { text = marker.title } }
}
