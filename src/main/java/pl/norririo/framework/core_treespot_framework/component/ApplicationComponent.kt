/*
 * Declares what each module contributes to startup. TreespotApplication.onCreate calls these
 * members: first the Koin modules, then database manager setup with the base URL, then blocking
 * database creation. After that, initStartTasks runs on the main thread while a background thread
 * loads the Router and then runs the background and service tasks.
 */
package pl.norririo.framework.core_treespot_framework.component

import android.app.Application
import android.os.Bundle
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

interface ApplicationComponent {
    val modules: List<Module>

    fun onDatabaseManagerCreation(application: Application, url: String)

    suspend fun onDatabaseCreation()

    fun getBackgroundTasks(extras: Bundle): List<BackgroundTask>

    fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider

    fun initStartTasks()
}
