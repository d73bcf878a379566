package pl.norririo.treespot.guideCommon.modifier

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

abstract class ModifiersViewModel(private val modifierRepository: ModifierRepresentationRepository) : ViewModel() {

    abstract val categoryType: CategoryType

    var snapshot: List<ItemModifier>? = null

    abstract fun onModifiersLoaded(representations: List<ModifierViewRepresentation>, modifiers: List<ItemModifier>)

    abstract fun clearModifiers(defaultModifiers: List<ItemModifier>)

    fun loadForModifiers(modifiers: List<ItemModifier>) {
        viewModelScope.launch {
            onModifiersLoaded(modifierRepository.getRepresentations(categoryType, modifiers), modifiers)
        }
    }
}
