/*
 * Runs each block only the first time its key is seen on this instance; repeat calls are skipped
 * and logged at debug level.
 */
package pl.norririo.library.mvvm.architecture.functionBlock

import android.util.Log

class LoggingFunctionBlock {
    private val executedKeys = mutableSetOf<String>()

    fun executeOnce(key: String, block: () -> Unit) {
        if (executedKeys.add(key)) block() else Log.d("LoggingFunctionBlock", "Skipped repeated \"$key\"")
    }
}
