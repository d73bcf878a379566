/*
 * Makes sure a planner table of item ids exists each time the database opens; IF NOT EXISTS keeps
 * any rows already saved there.
 */
package pl.norririo.framework.treespot_database.interferer

import android.database.sqlite.SQLiteDatabase
import pl.norririo.framework.core_database.main.DatabaseInterferer

object PlannerInterferer : DatabaseInterferer {
    override fun onDatabaseCreated(database: SQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS planner(item_id INTEGER PRIMARY KEY)")
    }
}
