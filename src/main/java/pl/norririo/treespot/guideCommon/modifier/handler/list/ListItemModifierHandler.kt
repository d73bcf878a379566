package pl.norririo.treespot.guideCommon.modifier.handler.list

import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

open class ListItemModifierHandler<T : BaseItem> {

    open fun handle(modifiers: List<ItemModifier>, items: List<T>): List<T> =
        modifiers.filterIsInstance<ItemModifier.Query>().fold(items) { list, query ->
            list.filter { it.name.contains(query.text, ignoreCase = true) }
        }
}
