/*
 * Inflates a subclass's layout and binds its MapLayout when the view is created.
 * prepareUserLocationPosition is called once the view exists; it ties a UserLocationViewModel's
 * location states to a single user marker and to camera moves.
 */
package pl.norririo.treespot.appGuide.map

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.github.coneys.coroutineLocation.state.LocationState
import library.admistad.pl.map_library.MapLayout
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.location.locationButton.UserLocationViewModel

/**
 * A screen around a map: its layout holds a [MapLayout] with the id map_view.
 */
abstract class BaseMapFragment : Fragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mapView: MapLayout
        private set

    /**
     * At most one marker exists, because the previous one is removed before each new one is added.
     */
    private var userMarker: Marker? = null

    abstract fun getBaseMapLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getBaseMapLayoutId(), container, false).also {
            mapView = it.findViewById(R.id.map_view)
        }

    /**
     * Marks the user's position on the map, and moves the camera there when the view model is asked
     * to; without the location permission it asks for it.
     */
    fun prepareUserLocationPosition(viewModel: UserLocationViewModel) {
        // viewLifecycleOwner throws before onCreateView returns a view, so this method must be
        // called after that, for example from onViewCreated.
        viewModel.locationData.observe(viewLifecycleOwner) { state ->
            if (state is LocationState.Success) {
                val options = MarkerOptions().position(state.location.toLatLng()).title(getString(R.string.map_user_position))
                mapView.runOnMap { map ->
                    userMarker?.remove()
                    userMarker = map.addMarker(options)
                }
            }
        }
        viewModel.moveToUserData.observeEvent(viewLifecycleOwner) { state ->
            when (state) {
                is LocationState.Success -> mapView.runOnMap {
                    moveMap(CameraUpdateFactory.newLatLngZoom(state.location.toLatLng(), USER_ZOOM), it)
                }
                // Asks for both fine and coarse location, with request code 0.
                LocationState.NoPermission -> requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 0
                )
                else -> Unit
            }
        }
    }

    /**
     * Moves the camera at once, without animation, on the map instance it is handed.
     */
    fun moveMap(cameraUpdate: CameraUpdate, map: GoogleMap) = map.moveCamera(cameraUpdate)

    private fun Location.toLatLng() = LatLng(latitude, longitude)

    private companion object {
        // Each zoom step halves the meters per pixel, so zoom 15 is 2^15 times closer than zoom 0.
        const val USER_ZOOM = 15f
    }
}
