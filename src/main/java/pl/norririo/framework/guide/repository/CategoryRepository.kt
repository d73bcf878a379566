/*
 * Runs a caller-built query for category ids on subscription, and emits one by one the matching
 * categories plus their direct children.
 */
package pl.norririo.framework.guide.repository

import io.reactivex.Observable
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.repository.toCategoryChild

class CategoryRepository {

    fun getAndConvertCategoriesWithChild(sql: RawSql): Observable<Category.Child> = Observable.fromCallable {
        // The caller's query must yield an id column. It is embedded twice, so its arguments are
        // passed twice, once for each copy's placeholders.
        val selected = "SELECT id FROM (${sql.sql})"
        TreespotDatabaseManager.query(
            RawSql("SELECT * FROM category WHERE id IN ($selected) OR parent_id IN ($selected)", sql.args + sql.args)
        ) { it.toCategoryChild() }
    }.flatMapIterable { it }
}
