package pl.norririo.treespot.guideCommon.modifier.viewRepresentation

import android.database.DatabaseUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.framework.treespot_database.ItemType
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.units_library.time.Minute
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

class ModifierRepresentationRepository {

    suspend fun getRepresentations(type: CategoryType, modifiers: List<ItemModifier>): List<ModifierViewRepresentation> {
        val hierarchy = CategoryRepository().getCategories(type)
        val children = when (hierarchy) {
            is CategoryHierarchy.Single -> hierarchy.childCategories
            is CategoryHierarchy.Double -> hierarchy.categories.flatMap { it.children }
        }
        val selectedIds = modifiers.filterIsInstance<ItemModifier.CategoryIds>().flatMap { it.ids }
        val category = ModifierViewRepresentation.Category(hierarchy, children.filter { it.id in selectedIds })
        if (type != CategoryType.TRIP) return listOf(category)

        val longestSeconds = withContext(Dispatchers.IO) {
            DatabaseUtils.longForQuery(
                TreespotDatabaseManager.database, "SELECT MAX(duration) FROM item WHERE type = ?", arrayOf("${ItemType.Trip.id}")
            )
        }
        val longest = Minute((longestSeconds + 59) / 60)
        val picked = modifiers.filterIsInstance<ItemModifier.Duration>().firstOrNull()
        return listOf(category, ModifierViewRepresentation.TripDuration(longest, picked?.from ?: Minute(0), picked?.to ?: longest))
    }
}
