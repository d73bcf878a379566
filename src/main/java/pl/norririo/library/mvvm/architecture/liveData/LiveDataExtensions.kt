package pl.norririo.library.mvvm.architecture.liveData

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/**
 * Holds [initialState] at once, then folds every value of [resultLiveData] into the last state.
 */
fun <S, R> MediatorLiveData<S>.scanMap(
    initialState: S,
    resultLiveData: LiveData<R>,
    sumWithLastState: (S, R) -> S
) {
    var lastState = initialState
    value = initialState
    addSource(resultLiveData) { result ->
        lastState = sumWithLastState(lastState, result)
        value = lastState
    }
}

/**
 * Sets the value on the main thread and posts it from any other.
 */
fun <T> MutableLiveData<T>.changeValue(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) this.value = value else postValue(value)
}

fun <T> LiveData<T>.observeSkipNull(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner) { if (it != null) observer(it) }

/**
 * A value meant to be handled once, such as a navigation or a message.
 */
class Event<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}

fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner) { it?.getContentIfNotHandled()?.let(observer) }
