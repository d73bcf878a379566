/*
 * State of the filter screen: the filter representations shown, empty until loaded.
 */
package pl.norririo.treespot.appGuide.modifier.viewData

import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

data class ModifierViewState(
    val modifiers: List<ModifierViewRepresentation> = emptyList()
)
