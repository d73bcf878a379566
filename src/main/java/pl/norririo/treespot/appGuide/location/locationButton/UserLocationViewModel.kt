/*
 * Fetches the last known location when created and again on request, and publishes every result.
 * Only requested fetches also emit a separate event for moving to the user.
 */
package pl.norririo.treespot.appGuide.location.locationButton

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.coneys.coroutineLocation.provider.getLastLocation
import com.github.coneys.coroutineLocation.state.LocationState
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.getKoin
import pl.norririo.library.mvvm.architecture.liveData.Event

class UserLocationViewModel : ViewModel() {

    private val mutableLocationData = MutableLiveData<LocationState>()
    val locationData: LiveData<LocationState> = mutableLocationData

    private val mutableMoveToUserData = MutableLiveData<Event<LocationState>>()
    val moveToUserData: LiveData<Event<LocationState>> = mutableMoveToUserData

    init {
        // The first fetch only updates the location, so observers can mark the user without moving
        // the camera.
        load(moveToUser = false)
    }

    fun locateUser() {
        load(moveToUser = true)
    }

    private fun load(moveToUser: Boolean) = viewModelScope.launch {
        val state = getLastLocation(getKoin().get<Context>())
        mutableLocationData.value = state
        // A new Event is posted for each request, so two taps give two moves even when the state
        // is the same.
        if (moveToUser) mutableMoveToUserData.value = Event(state)
    }
}
