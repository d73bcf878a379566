package pl.norririo.framework.core_database.main

import android.content.Context
import android.database.sqlite.SQLiteDatabase

/** Adds its own part to a database once it is created. */
interface DatabaseInterferer {
    fun onDatabaseCreated(database: SQLiteDatabase)

    companion object {
        /** The application context, set when the application starts. */
        lateinit var context: Context
    }
}
