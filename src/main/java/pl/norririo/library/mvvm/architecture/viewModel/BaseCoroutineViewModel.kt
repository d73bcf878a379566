/*
 * A view model that is its own coroutine scope on the main dispatcher. The cancel in onCleared
 * stops all of its coroutines, and SupervisorJob keeps one child's failure from cancelling the
 * others.
 */
package pl.norririo.library.mvvm.architecture.viewModel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

abstract class BaseCoroutineViewModel : ViewModel(), CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    override fun onCleared() {
        super.onCleared()
        cancel()
    }
}
