/*
 * Two shapes of modifier state for display: a category pick, holding the category hierarchy and
 * the chosen child categories, and a trip-duration range, holding the longest trip duration and
 * the picked bounds, all in minutes.
 */
package pl.norririo.treespot.guideCommon.modifier.viewRepresentation

import pl.norririo.library.units_library.time.Minute
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.Category as ItemCategory

sealed class ModifierViewRepresentation {

    class Category(
        val categoryHierarchy: CategoryHierarchy,
        val selectedCategories: List<ItemCategory.Child>
    ) : ModifierViewRepresentation()

    class TripDuration(
        val longestTripDuration: Minute,
        val pickedFrom: Minute,
        val pickedTo: Minute
    ) : ModifierViewRepresentation()
}
