package pl.norririo.treespot.guideCommon.modifier

import pl.norririo.library.units_library.time.Minute
import java.io.Serializable

/**
 * One condition on a list of items: a filter narrows it, a sort orders it.
 */
sealed class ItemModifier : Serializable {

    sealed class Sort : ItemModifier() {
        data class Name(val ascending: Boolean) : Sort()
        data class Weight(val ascending: Boolean) : Sort()
        /** By distance from the device; only positionable lists apply it. */
        data class Distance(val ascending: Boolean) : Sort()
    }

    data class Recommended(val onlyRecommended: Boolean) : ItemModifier()

    data class CategoryIds(val ids: List<Int>) : ItemModifier()

    data object Favourites : ItemModifier()

    data class Duration(val from: Minute, val to: Minute) : ItemModifier()

    /** Narrows the loaded list to the items whose name contains the text. */
    data class Query(val text: String) : ItemModifier()

    /** Narrows the list to the items with these ids. */
    data class ItemIds(val ids: List<Int>) : ItemModifier()
}
