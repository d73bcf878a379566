/*
 * Subclasses add selected columns, ANDed WHERE conditions with their arguments, and ORDER BY terms
 * through protected calls; buildSql then renders all of them into one RawSql.
 */
package pl.norririo.library.sqlbuilder.sqlBuilder

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

abstract class SqlBuilder(private val from: String) {

    private val columns = mutableListOf<String>()
    private val conditions = mutableListOf<String>()
    private val args = mutableListOf<String>()
    private val orders = mutableListOf<String>()

    protected fun select(vararg column: String) {
        columns += column
    }

    protected fun where(option: FilterOption) = where(option.sql, option.args)

    protected fun where(condition: String, values: List<Any> = emptyList()) {
        // The parentheses keep an OR inside a condition from binding across the AND join.
        conditions += "($condition)"
        // Arguments are appended in call order, so they line up with the ? marks across all
        // conditions.
        args += values.map(Any::toString)
    }

    protected fun orderBy(column: String, ascending: Boolean) {
        orders += if (ascending) "$column ASC" else "$column DESC"
    }

    fun buildSql(): RawSql {
        val where = if (conditions.isEmpty()) "" else conditions.joinToString(" AND ", " WHERE ")
        val order = if (orders.isEmpty()) "" else orders.joinToString(", ", " ORDER BY ")
        // With no select, columns default to *; one condition and one order on table t give SELECT
        // * FROM t WHERE (a = ?) ORDER BY b ASC.
        return RawSql("SELECT ${columns.ifEmpty { listOf("*") }.joinToString()} FROM $from$where$order", args.toTypedArray())
    }
}
