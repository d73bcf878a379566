/*
 * Holds the application and the database configurations passed to
 * TreespotDatabaseManager.initialize, which expects exactly one configuration.
 */
package pl.norririo.framework.core_database.databaseManager

import android.app.Application
import pl.norririo.framework.core_database.main.DatabaseConfiguration

class DatabaseManagerInitializator(
    val application: Application,
    val configurations: List<DatabaseConfiguration>
)
