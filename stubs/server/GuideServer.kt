// Stands in for the guide server, which can't be had: serves the guide's content from guide-data.sql.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.sql.DriverManager
import java.sql.ResultSet

class GuideServer(port: Int, private val dataFile: File, private val version: Int = 42) {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/guide/") { exchange ->
            try {
                respond(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

    private val revision get() = dataFile.lastModified()

    private fun respond(exchange: HttpExchange) {
        val body = when (exchange.requestURI.path) {
            "/guide/$version" -> content()
            "/guide/$version/revision" -> "$revision"
            else -> null
        }
        val bytes = (body ?: "Not found").toByteArray()
        exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun content(): String = DriverManager.getConnection("jdbc:sqlite::memory:").use { connection ->
        connection.createStatement().use { statement ->
            statement.executeUpdate(File("src/main/res/raw/guide_schema.sql").readText())
            statement.executeUpdate(dataFile.readText())
            val tables = statement.executeQuery("SELECT name FROM sqlite_master WHERE type = 'table'").use { it.rows { getString(1) } }
            tables.joinToString(",", "{\"revision\":$revision,\"tables\":{", "}}") { table ->
                statement.executeQuery("SELECT * FROM $table").use { result ->
                    val columns = (1..result.metaData.columnCount).map(result.metaData::getColumnName)
                    result.rows { columns.joinToString(",", "{", "}") { "${json(it)}:${json(getObject(it))}" } }
                        .joinToString(",", "${json(table)}:[", "]")
                }
            }
        }
    }

    private fun <T> ResultSet.rows(map: ResultSet.() -> T): List<T> = generateSequence { takeIf { next() }?.map() }.toList()

    private fun json(value: Any?): String = when (value) {
        null -> "null"
        is Number -> "$value"
        else -> "\"" + "$value".replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t") + "\""
    }
}

fun main(args: Array<String>) {
    GuideServer(args.getOrNull(0)?.toInt() ?: 8765, File(args.getOrNull(1) ?: "stubs/server/guide-data.sql")).start()
}
