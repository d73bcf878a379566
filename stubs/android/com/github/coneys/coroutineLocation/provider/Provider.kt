// Stand-in for the coroutineLocation library (no registry serves it): reads the platform
// LocationManager's last known location instead of asking for fresh fixes.
package com.github.coneys.coroutineLocation.provider

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.github.coneys.coroutineLocation.state.LocationState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Volatile
private var cachedLocation: LocationState = LocationState.NoLocation

fun getLastCachedLocation(): LocationState = cachedLocation

suspend fun getLastLocation(context: Context): LocationState = withContext(Dispatchers.IO) {
    val permitted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).filter { manager.isProviderEnabled(it) }
    when {
        !permitted -> LocationState.NoPermission
        providers.isEmpty() -> LocationState.LocationDisabled
        else -> providers.firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
            ?.let { LocationState.Success(it).also { found -> cachedLocation = found } }
            ?: LocationState.NoLocation
    }
}
