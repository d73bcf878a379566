/*
 * Turns a column and its values into an SQL condition with one ? placeholder per value, with the
 * args in the same order.
 */
package pl.norririo.library.sqlbuilder.filter

open class Column(val name: String)

object Options {

    sealed class FilterOption(val sql: String, val args: List<Any>) {
        class EQ(column: Column, value: Any) : FilterOption("${column.name} = ?", listOf(value))
        class IN(column: Column, values: List<Any>) : FilterOption("${column.name} IN (${values.joinToString { "?" }})", values)
    }
}
