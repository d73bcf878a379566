package pl.norririo.treespot.appGuide.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.treespot.appGuide.modifier.viewData.ModifierViewResult
import pl.norririo.treespot.appGuide.modifier.viewData.ModifierViewState
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.ModifiersViewModel
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

abstract class ListModifiersViewModel(
    modifierRepository: ModifierRepresentationRepository
) : ModifiersViewModel(modifierRepository) {

    private val mutableViewStateData = MediatorLiveData<ModifierViewState>()
    val viewStateData: LiveData<ModifierViewState> = mutableViewStateData

    private val mutableResultData = MutableLiveData<ModifierViewResult>()

    init {
        mutableViewStateData.scanMap(ModifierViewState(), mutableResultData) { state, result ->
            result.toViewState(state)
        }
    }

    override fun onModifiersLoaded(
        representations: List<ModifierViewRepresentation>,
        modifiers: List<ItemModifier>
    ) {
        mutableResultData.postValue(ModifierViewResult.Loaded(representations))
    }

    override fun clearModifiers(defaultModifiers: List<ItemModifier>) {
        mutableResultData.value = ModifierViewResult.ResetToDefault(defaultModifiers)
    }
}
