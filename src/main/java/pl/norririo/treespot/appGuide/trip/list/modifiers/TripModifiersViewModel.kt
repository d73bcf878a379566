package pl.norririo.treespot.appGuide.trip.list.modifiers

import pl.norririo.treespot.appGuide.map.cumulative.MapModifiersViewModel
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository

class TripModifiersViewModel(
    modifierRepository: ModifierRepresentationRepository
) : MapModifiersViewModel(modifierRepository) {

    override val categoryType: CategoryType
        get() = CategoryType.TRIP
}
