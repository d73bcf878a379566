/*
 * Carries a database's version, its server base address and the hooks that run after it opens.
 */
package pl.norririo.framework.core_database.main

class DatabaseConfiguration(
    val version: Int,
    val baseUrl: String,
    val interferers: MutableList<DatabaseInterferer>
)
