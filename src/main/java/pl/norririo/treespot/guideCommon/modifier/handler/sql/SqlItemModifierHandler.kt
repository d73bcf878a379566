package pl.norririo.treespot.guideCommon.modifier.handler.sql

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/** Writes the modifiers into a fresh builder's query; Query and Sort.Distance are list-side. */
class SqlItemModifierHandler<B : ItemSqlBuilder>(
    private val createNewSqlBuilder: () -> B,
    private val loadItems: (RawSql) -> Unit
) {
    fun handle(modifiers: List<ItemModifier>) {
        val builder = createNewSqlBuilder()
        modifiers.forEach {
            when (it) {
                is ItemModifier.CategoryIds -> if (it.ids.isNotEmpty()) builder.filterByCategories(it.ids)
                is ItemModifier.Sort.Name -> builder.orderByName(it.ascending)
                is ItemModifier.Sort.Weight -> builder.orderByWeight(it.ascending)
                is ItemModifier.Recommended -> if (it.onlyRecommended) builder.filterByRecommended()
                ItemModifier.Favourites -> builder.filterByFavourites()
                is ItemModifier.Duration -> builder.filterByDuration(it.from.value * 60, it.to.value * 60)
                is ItemModifier.ItemIds -> builder.filterByIds(it.ids)
                is ItemModifier.Query, is ItemModifier.Sort.Distance -> Unit
            }
        }
        loadItems(builder.buildSql())
    }
}
