package pl.norririo.treespot.guideCommon.item

import android.os.Bundle
import pl.norririo.framework.core.id.Id

data class ItemId(override val value: Int) : Id {
    companion object {
        fun fromId(id: Id): ItemId = id as? ItemId ?: ItemId(id.value)
    }
}

private const val ITEM_ID_KEY = "itemId"

fun Bundle.putItemId(id: ItemId): Bundle = apply { putInt(ITEM_ID_KEY, id.value) }

fun Bundle.getItemId(): ItemId? = if (containsKey(ITEM_ID_KEY)) ItemId(getInt(ITEM_ID_KEY)) else null
