package pl.norririo.framework.core_database.main

/**
 * One database: its content [version] on the server at [baseUrl], and the interferers that add
 * their parts once it is created.
 */
class DatabaseConfiguration(
    val version: Int,
    val baseUrl: String,
    val interferers: MutableList<DatabaseInterferer>
)
