package pl.norririo.treespot.guideCommon.modifier

import pl.norririo.library.units_library.time.Minute
import java.io.Serializable

sealed class ItemModifier : Serializable {

    sealed class Sort : ItemModifier() {
        data class Name(val ascending: Boolean) : Sort()
        data class Weight(val ascending: Boolean) : Sort()
        data class Distance(val ascending: Boolean) : Sort()
    }

    data class Recommended(val onlyRecommended: Boolean) : ItemModifier()

    data class CategoryIds(val ids: List<Int>) : ItemModifier()

    data object Favourites : ItemModifier()

    data class Duration(val from: Minute, val to: Minute) : ItemModifier()

    data class Query(val text: String) : ItemModifier()

    data class ItemIds(val ids: List<Int>) : ItemModifier()
}
