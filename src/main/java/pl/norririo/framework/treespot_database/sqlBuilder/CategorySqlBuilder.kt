/*
 * Builds category queries; filterById gives the category.id column to the caller's lambda and adds
 * the condition it returns as a where clause.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.library.sqlbuilder.filter.Column
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class CategorySqlBuilder : SqlBuilder("category") {

    fun filterById(filter: (Column) -> FilterOption) = apply { where(filter(Column("category.id"))) }
}
