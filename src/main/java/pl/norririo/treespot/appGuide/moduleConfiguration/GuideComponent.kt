/*
 * Plugs the guide module into the application. It exposes the Koin modules from GuideModule, sets
 * up TreespotDatabaseManager with a single database configuration, and supplies the guide's
 * background tasks and service task provider. onDatabaseManagerCreation initializes
 * TreespotDatabaseManager with a provider, and onDatabaseCreation asks that same manager to create
 * the database. The host application decides when each hook runs.
 */
package pl.norririo.treespot.appGuide.moduleConfiguration

import android.app.Application
import android.os.Bundle
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.guide.backgroundTasks.GuideTaskProvider
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.interferer.PlannerInterferer

object GuideComponent : ApplicationComponent {

    /**
     * Computed once when the object is first initialized, so GuideModule.invoke() runs a single
     * time.
     */
    override val modules: List<Module> = listOf(GuideModule.invoke())

    override suspend fun onDatabaseCreation() {
        TreespotDatabaseManager.createDatabase()
    }

    override fun onDatabaseManagerCreation(application: Application, url: String) {
        // The base URL is read from TreespotApplication, and PlannerInterferer is the only
        // interferer.
        val configuration = DatabaseConfiguration(
            version = 42,
            baseUrl = TreespotApplication.baseUrl,
            interferers = mutableListOf<DatabaseInterferer>(PlannerInterferer)
        )
        val provider = DatabaseManagerInitializator(
            application = application,
            configurations = listOf(configuration)
        )
        // The manager receives everything in one provider holding exactly one configuration.
        TreespotDatabaseManager.initialize(provider)
    }

    /**
     * Creates a new GuideTaskProvider on every call.
     */
    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> =
        GuideTaskProvider().getTasks()

    /**
     * Each call builds a new GuideSerivceTaskProvider bound to the given preferences.
     */
    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider {
        return GuideSerivceTaskProvider(preferences)
    }

    override fun initStartTasks() {

    }
}
