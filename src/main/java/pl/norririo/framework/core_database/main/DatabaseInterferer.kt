package pl.norririo.framework.core_database.main

import android.content.Context
import android.database.sqlite.SQLiteDatabase

/**
 * Adds its own part (tables, rows) to a database once the database is created.
 */
interface DatabaseInterferer {
    fun onDatabaseCreated(database: SQLiteDatabase)

    companion object {
        /** The application context, set when the application starts. */
        lateinit var context: Context
    }
}
