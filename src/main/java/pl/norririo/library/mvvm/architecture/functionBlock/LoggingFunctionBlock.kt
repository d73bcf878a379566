package pl.norririo.library.mvvm.architecture.functionBlock

import android.util.Log

/**
 * Runs a block once per key; a repeated key is only logged.
 */
class LoggingFunctionBlock {
    private val executedKeys = mutableSetOf<String>()

    fun executeOnce(key: String, block: () -> Unit) {
        if (executedKeys.add(key)) block() else Log.d("LoggingFunctionBlock", "Skipped repeated \"$key\"")
    }
}
