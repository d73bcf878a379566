/*
 * Wraps a Place as a map item. Its position and title are read from the place on each access, not
 * cached.
 */
package pl.norririo.treespot.appGuide.poi

import com.google.android.gms.maps.model.LatLng
import library.admistad.pl.map_library.PoiItem
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLng
import pl.norririo.treespot.guideCommon.place.Place

class Poi(val item: Place) : PoiItem {
    override val position: LatLng get() = item.position.toLatLng()
    override val title: String get() = item.name
}
