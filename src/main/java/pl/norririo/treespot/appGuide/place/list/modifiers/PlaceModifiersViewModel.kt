package pl.norririo.treespot.appGuide.place.list.modifiers

import pl.norririo.treespot.appGuide.map.cumulative.MapModifiersViewModel
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository

/**
 * The place list's own filter state; like the map's, it filters PLACE categories.
 */
class PlaceModifiersViewModel(
    modifierRepository: ModifierRepresentationRepository
) : MapModifiersViewModel(modifierRepository)
