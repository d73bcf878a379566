/*
 * Supplies one task that asks the server for newer guide content and reloads it when there is
 * some. The default preferences read DatabaseInterferer.context, so create this only after the
 * application has set that context.
 */
package pl.norririo.framework.guide.backgroundTasks

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

class GuideTaskProvider(
    private val preferences: SynchronizationPreferences = SynchronizationPreferences(DatabaseInterferer.context)
) {
    fun getTasks(): List<BackgroundTask> = listOf(BackgroundTask { TreespotDatabaseManager.update(preferences) })
}
