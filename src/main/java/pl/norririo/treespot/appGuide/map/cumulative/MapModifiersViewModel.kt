/*
 * Turns modifier results into the ModifierViewState stream for the place-category map screen. The
 * ModifiersViewModel hooks overridden here, onModifiersLoaded and clearModifiers, push
 * ModifierViewResult values into mutableResultData. The scanMap wiring in init passes each result,
 * together with the previous state, to mapToViewState, and the returned state becomes the next
 * value of viewStateData. Observers only get the read-only viewStateData.
 */
package pl.norririo.treespot.appGuide.map.cumulative

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.treespot.appGuide.modifier.viewData.ModifierViewResult
import pl.norririo.treespot.appGuide.modifier.viewData.ModifierViewState
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.ModifiersViewModel
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

open class MapModifiersViewModel(
    modifierRepository: ModifierRepresentationRepository
) : ModifiersViewModel(modifierRepository) {

    private var mutableViewStateData = MediatorLiveData<ModifierViewState>()
    val viewStateData: LiveData<ModifierViewState> = mutableViewStateData

    private var mutableResultData: MutableLiveData<ModifierViewResult> = MutableLiveData()

    /**
     * Starts from a default ModifierViewState, so the first result is applied on top of default
     * state.
     */
    init {
        mutableViewStateData.scanMap(
            ModifierViewState(),
            mutableResultData,
            ::mapToViewState
        )
    }

    override val categoryType: CategoryType
        get() = CategoryType.PLACE

    /**
     * The result computes the next state itself from lastState via toViewState; this function only
     * adapts the arguments to the shape scanMap expects.
     */
    private fun mapToViewState(
        lastState: ModifierViewState,
        modifierViewResult: ModifierViewResult
    ): ModifierViewState {
        return modifierViewResult.toViewState(lastState)
    }

    override fun onModifiersLoaded(
        representations: List<ModifierViewRepresentation>,
        modifiers: List<ItemModifier>
    ) {
        // postValue hands the result over to the main thread, so this hook may be called from a
        // background thread.
        mutableResultData.postValue(ModifierViewResult.Loaded(representations))
    }

    override fun clearModifiers(defaultModifiers: List<ItemModifier>) {
        // Assigns value directly, so this must run on the main thread.
        mutableResultData.value = ModifierViewResult.ResetToDefault(defaultModifiers)
    }
}
