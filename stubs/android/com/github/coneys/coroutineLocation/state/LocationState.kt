// Stand-in for the coroutineLocation library (no registry serves it): the device location states.
package com.github.coneys.coroutineLocation.state

import android.location.Location

sealed class LocationState {
    class Success(val location: Location) : LocationState()
    object NoPermission : LocationState()
    object LocationDisabled : LocationState()
    object NoLocation : LocationState()
}
