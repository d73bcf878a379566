package pl.norririo.library.sqlbuilder.sqlBuilder

/** An SQL query and the values bound to its `?` parameters, in order. */
class RawSql(val sql: String, val args: Array<String>)
