/*
 * SQL filter for the place list: given the item type column, it keeps rows whose type equals the
 * place type's id.
 */
package pl.norririo.treespot.appGuide.place.list.view

import pl.norririo.framework.treespot_database.ItemType
import pl.norririo.framework.treespot_database.sqlBuilder.ItemTypeColumn
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

val placeListSqlTypeFilter: (ItemTypeColumn) -> FilterOption = { FilterOption.EQ(it, ItemType.Place.id) }
