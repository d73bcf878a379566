/*
 * Turns filter events into new ModifierViewState values. Each result takes the last state and
 * returns a copy, so results can be folded one after another. Loaded replaces the whole list of
 * representations. ResetToDefault keeps that list and rewrites only what each representation has
 * picked, using the categories that allChildren flattens out of each hierarchy.
 */
package pl.norririo.treespot.appGuide.modifier.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.units_library.time.Minute
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

/**
 * Results that fold into ModifierViewState.
 */
sealed class ModifierViewResult : ViewResult<ModifierViewState> {

    /**
     * Replaces every representation with the given ones, together with whatever picks they carry,
     * and drops the previous list entirely.
     */
    class Loaded(private val representations: List<ModifierViewRepresentation>) : ModifierViewResult() {
        override fun toViewState(lastState: ModifierViewState): ModifierViewState =
            lastState.copy(modifiers = representations)
    }

    /**
     * Keeps the loaded representations and picks in them what [defaultModifiers] pick: their
     * categories and duration, or none and the whole duration range.
     */
    class ResetToDefault(private val defaultModifiers: List<ItemModifier>) : ModifierViewResult() {
        override fun toViewState(lastState: ModifierViewState): ModifierViewState {
            // The ids of every CategoryIds modifier are pooled into one list. A child category is
            // picked when its id appears anywhere in it, so with no CategoryIds modifier nothing
            // is picked.
            val ids = defaultModifiers.filterIsInstance<ItemModifier.CategoryIds>().flatMap { it.ids }
            // Only the first Duration modifier counts. With none, the range falls back to 0 up to
            // the longest trip, e.g. a longest trip of 240 minutes gives 0..240.
            val duration = defaultModifiers.filterIsInstance<ItemModifier.Duration>().firstOrNull()
            // The order and count of representations stay as in the last state. On an empty list
            // the reset yields an empty list, so it changes nothing until representations are
            // loaded.
            return lastState.copy(modifiers = lastState.modifiers.map {
                when (it) {
                    is ModifierViewRepresentation.Category -> ModifierViewRepresentation.Category(
                        it.categoryHierarchy,
                        it.categoryHierarchy.allChildren().filter { child -> child.id in ids }
                    )
                    is ModifierViewRepresentation.TripDuration -> ModifierViewRepresentation.TripDuration(
                        it.longestTripDuration,
                        duration?.from ?: Minute(0L),
                        duration?.to ?: it.longestTripDuration
                    )
                }
            })
        }
    }
}

/** The categories one can pick: a two-level hierarchy gives the children of every parent. */
fun CategoryHierarchy.allChildren(): List<Category.Child> = when (this) {
    is CategoryHierarchy.Single -> childCategories
    is CategoryHierarchy.Double -> categories.flatMap { it.children }
}
