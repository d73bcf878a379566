/*
 * Supplies the guide's background tasks to the core service by delegating to a GuideTaskProvider
 * built with the same synchronization preferences.
 */
package pl.norririo.treespot.appGuide.moduleConfiguration

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.guide.backgroundTasks.GuideTaskProvider

class GuideSerivceTaskProvider(private val preferences: SynchronizationPreferences) : CoreTreespotServiceTaskProvider() {
    /**
     * A new GuideTaskProvider is built on every call.
     */
    override fun getTasks(): List<BackgroundTask> = GuideTaskProvider(preferences).getTasks()
}
