/*
 * A single-method interface, so a lambda can serve as a task to execute.
 */
package pl.norririo.framework.core.taskSystem

fun interface BackgroundTask {
    fun execute()
}
