package pl.norririo.framework.core.taskSystem

/**
 * A unit of work the application runs off the main thread.
 */
fun interface BackgroundTask {
    fun execute()
}
