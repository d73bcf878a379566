/*
 * Holds query text and its bound arguments, already converted to strings.
 */
package pl.norririo.library.sqlbuilder.sqlBuilder

class RawSql(val sql: String, val args: Array<String>)
