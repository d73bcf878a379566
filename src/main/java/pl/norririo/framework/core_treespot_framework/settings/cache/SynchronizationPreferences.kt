/*
 * Stores the last loaded content revision and the database version in a private preferences file,
 * reading 0 when a value is unset. Writes use apply, so they're saved in the background while
 * reads see the new value at once.
 */
package pl.norririo.framework.core_treespot_framework.settings.cache

import android.content.Context

class SynchronizationPreferences(context: Context) {

    private val preferences = context.getSharedPreferences("synchronization", Context.MODE_PRIVATE)

    var lastSynchronization: Long
        get() = preferences.getLong(LAST_SYNCHRONIZATION, 0)
        set(value) = preferences.edit().putLong(LAST_SYNCHRONIZATION, value).apply()

    var databaseVersion: Int
        get() = preferences.getInt(DATABASE_VERSION, 0)
        set(value) = preferences.edit().putInt(DATABASE_VERSION, value).apply()

    private companion object {
        const val LAST_SYNCHRONIZATION = "lastSynchronization"
        const val DATABASE_VERSION = "databaseVersion"
    }
}
