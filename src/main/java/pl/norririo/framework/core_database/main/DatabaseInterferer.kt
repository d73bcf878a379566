/*
 * Declares a hook that receives the open database after creation. The shared context is lateinit
 * and must be set before anything reads it.
 */
package pl.norririo.framework.core_database.main

import android.content.Context
import android.database.sqlite.SQLiteDatabase

interface DatabaseInterferer {
    fun onDatabaseCreated(database: SQLiteDatabase)

    companion object {
        lateinit var context: Context
    }
}
