/*
 * A one-time effect for the cumulative map: moving its camera with a given CameraUpdate.
 */
package pl.norririo.treespot.appGuide.map.cumulative.viewData

import com.google.android.gms.maps.CameraUpdate

sealed class CumulativeMapViewEffect {
    class MoveToPosition(val cameraPositionUpdate: CameraUpdate) : CumulativeMapViewEffect()
}
