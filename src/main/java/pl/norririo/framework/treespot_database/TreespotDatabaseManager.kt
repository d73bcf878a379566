package pl.norririo.framework.treespot_database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_treespot_framework.R
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import java.net.HttpURLConnection
import java.net.URL

/**
 * The guide's SQLite database: its schema ships with the app, its content comes from the server at
 * the configuration's baseUrl (GET guide/{version}: {"revision": n, "tables": {table: [rows]}}).
 */
object TreespotDatabaseManager {

    private const val TAG = "TreespotDatabase"
    private const val TIMEOUT_MS = 10_000

    private lateinit var initializator: DatabaseManagerInitializator
    private val configuration get() = initializator.configurations.single()

    lateinit var database: SQLiteDatabase
        private set

    private val schema by lazy {
        initializator.application.resources.openRawResource(R.raw.guide_schema).bufferedReader()
            .use { it.readText() }.split(';').map(String::trim).filter(String::isNotEmpty)
    }
    private val contentTables by lazy { schema.mapNotNull { Regex("^CREATE TABLE (\\w+)").find(it)?.groupValues?.get(1) } }

    fun initialize(initializator: DatabaseManagerInitializator) {
        this.initializator = initializator
    }

    /**
     * Opens the database; without its configured version on the device, creates the schema and
     * loads the content (if the server can't be reached, the empty schema waits for a later load).
     */
    suspend fun createDatabase() = withContext(Dispatchers.IO) {
        val preferences = SynchronizationPreferences(initializator.application)
        database = initializator.application.openOrCreateDatabase("guide.db", Context.MODE_PRIVATE, null)
        if (preferences.databaseVersion != configuration.version) {
            schema.forEach { database.execSQL(it) }
            runCatching { loadContent(preferences) }.onFailure { Log.w(TAG, "Guide content not loaded", it) }
        }
        configuration.interferers.forEach { it.onDatabaseCreated(database) }
    }

    /** Loads the content again when the server's revision is newer than the one last loaded. */
    fun update(preferences: SynchronizationPreferences) {
        runCatching {
            if (download("guide/${configuration.version}/revision").trim().toLong() > preferences.lastSynchronization) {
                loadContent(preferences)
            }
        }.onFailure { Log.w(TAG, "Guide update failed", it) }
    }

    fun <T> query(sql: RawSql, map: (Cursor) -> T): List<T> =
        database.rawQuery(sql.sql, sql.args).use { cursor ->
            generateSequence { cursor.takeIf { it.moveToNext() } }.map(map).toList()
        }

    /** Replaces the rows of the schema's tables with the server's, in one transaction. */
    private fun loadContent(preferences: SynchronizationPreferences) {
        val content = JSONObject(download("guide/${configuration.version}"))
        val tables = content.getJSONObject("tables")
        database.beginTransaction()
        try {
            contentTables.forEach { table ->
                database.delete(table, null, null)
                val rows = tables.optJSONArray(table) ?: return@forEach
                for (i in 0 until rows.length()) {
                    val row = rows.getJSONObject(i)
                    val values = ContentValues()
                    row.keys().forEach { if (row.isNull(it)) values.putNull(it) else values.put(it, row.get(it).toString()) }
                    database.insertOrThrow(table, null, values)
                }
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        preferences.lastSynchronization = content.getLong("revision")
        preferences.databaseVersion = configuration.version
    }

    private fun download(path: String): String =
        (URL(configuration.baseUrl + path).openConnection() as HttpURLConnection).run {
            connectTimeout = TIMEOUT_MS
            readTimeout = TIMEOUT_MS
            try {
                inputStream.bufferedReader().use { it.readText() }
            } finally {
                disconnect()
            }
        }
}

/** The column's text; empty when the column is null or not selected. */
fun Cursor.string(column: String): String = getColumnIndex(column).let { if (it < 0 || isNull(it)) "" else getString(it) }

fun Cursor.long(column: String): Long? = getColumnIndex(column).let { if (it < 0 || isNull(it)) null else getLong(it) }

fun Cursor.int(column: String): Int = long(column)?.toInt() ?: 0

/** The item's position; null when it has none. */
fun Cursor.position(): LatLngAlt? = getColumnIndex("latitude").let {
    if (it < 0 || isNull(it)) null else LatLngAlt(getDouble(it), getDouble(getColumnIndex("longitude")))
}

fun Cursor.photo(): Photo? = string("image").takeIf(String::isNotEmpty)?.let(Photo::Url)
