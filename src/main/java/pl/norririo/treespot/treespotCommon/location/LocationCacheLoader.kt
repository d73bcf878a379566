/*
 * Starts a background fetch of the last location when the cache holds no successful fix, so later
 * cache reads may find one. The method returns at once.
 */
package pl.norririo.treespot.treespotCommon.location

import com.github.coneys.coroutineLocation.provider.getLastCachedLocation
import com.github.coneys.coroutineLocation.provider.getLastLocation
import com.github.coneys.coroutineLocation.state.LocationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.getKoin

object LocationCacheLoader {

    fun loadIfNotCached() {
        if (getLastCachedLocation() !is LocationState.Success) {
            // This scope is not tied to any lifecycle.
            CoroutineScope(Dispatchers.IO).launch { getLastLocation(getKoin().get()) }
        }
    }
}
