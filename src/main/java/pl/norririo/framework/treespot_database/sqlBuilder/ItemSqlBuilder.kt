/*
 * Builds item queries over items left-joined to their category, so items without a category still
 * appear, with null category columns. Each method adds selected columns, a where condition or an
 * ordering to the SqlBuilder and returns the builder for chaining.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.framework.treespot_database.ItemType
import pl.norririo.library.sqlbuilder.filter.Column
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class ItemTypeColumn : Column("item.type") {
    /**
     * Matches item.type to Article's id, 3.
     */
    val isArticle: FilterOption get() = FilterOption.EQ(this, ItemType.Article.id)
}

class ItemSqlBuilder : SqlBuilder("item LEFT JOIN category ON category.id = item.category_id") {

    fun filterByType(filter: (ItemTypeColumn) -> FilterOption) = apply { where(filter(ItemTypeColumn())) }

    fun withSimple() = apply {
        select("item.id", "item.name", "item.image", "item.category_id", "item.latitude", "item.longitude", "category.icon")
    }

    fun withPostalCode() = apply { select("item.postal_code") }

    fun withCity() = apply { select("item.city") }

    fun withTripAttributes() = apply { select("item.distance", "item.duration") }

    fun filterByIds(ids: List<Int>) = apply { where(FilterOption.IN(Column("item.id"), ids)) }

    fun filterByCategories(ids: List<Int>) = apply { where(FilterOption.IN(Column("item.category_id"), ids)) }

    fun filterByRecommended() = apply { where(FilterOption.EQ(Column("item.recommended"), 1)) }

    /**
     * Favourites are the items listed in the planner table that PlannerInterferer creates.
     */
    fun filterByFavourites() = apply { where("item.id IN (SELECT item_id FROM planner)") }

    /**
     * BETWEEN includes both ends: 600 to 1200 keeps durations of exactly 600 and 1200 seconds.
     */
    fun filterByDuration(fromSeconds: Long, toSeconds: Long) = apply {
        where("item.duration BETWEEN ? AND ?", listOf(fromSeconds, toSeconds))
    }

    /**
     * NOCASE ignores ASCII case, so "apple" sorts next to "Apple".
     */
    fun orderByName(ascending: Boolean) = apply { orderBy("item.name COLLATE NOCASE", ascending) }

    fun orderByWeight(ascending: Boolean) = apply { orderBy("item.weight", ascending) }
}
