package pl.norririo.treespot.guideCommon.category.repository

import android.database.Cursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.framework.treespot_database.TreespotDatabaseManager.query
import pl.norririo.framework.treespot_database.int
import pl.norririo.framework.treespot_database.long
import pl.norririo.framework.treespot_database.string
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy

class CategoryRepository {

    suspend fun getCategories(type: CategoryType): CategoryHierarchy = withContext(Dispatchers.IO) {
        val rows = query(RawSql("SELECT * FROM category WHERE type = ? ORDER BY name", arrayOf(type.name))) {
            Triple(it.toCategoryChild(), it.long("parent_id")?.toInt(), it.string("icon").ifEmpty { null })
        }
        val (parents, children) = rows.partition { it.second == null }
        if (children.isEmpty()) {
            CategoryHierarchy.Single(rows.map { it.first })
        } else {
            CategoryHierarchy.Double(parents.map { (parent, _, icon) ->
                val ownChildren = children.filter { it.second == parent.id }.map { it.first }
                Category.Parent(parent.id, parent.name, type, isExpanded = false, childrenOpen = false, children = ownChildren, icon = icon)
            })
        }
    }
}

internal fun Cursor.toCategoryChild() = Category.Child(int("id"), string("name"), CategoryType.valueOf(string("type")))
