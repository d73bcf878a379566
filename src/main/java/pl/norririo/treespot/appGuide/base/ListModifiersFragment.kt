/*
 * Runs a filter screen for a list. It shows category checkboxes and, when the state offers one, a
 * trip-duration picker, and rebuilds both from each state of the modifiers view model. Confirm
 * gathers the chosen modifiers and saves them as the snapshot, so the screen reopens with them. It
 * then swaps them into the list view model's current modifiers and leaves the screen. Each time
 * the view state is restored, the base class asks for the snapshot to be loaded, or the list's
 * current modifiers when no snapshot is saved.
 */
package pl.norririo.treespot.appGuide.base

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.map.cumulative.MapModifiersViewModel
import pl.norririo.treespot.appGuide.modifier.viewData.allChildren
import pl.norririo.treespot.appGuideUi.categoryHierarchy.CategoryHierarchyView
import pl.norririo.treespot.appGuideUi.tripDurationPicker.TripDurationPickerWidget
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

abstract class ListModifiersFragment : ModifiersFragment(R.layout.fragment_modifiers) {

    protected abstract val listViewModel: SqlItemListViewModel<*, *>

    protected abstract val modifiersViewModel: MapModifiersViewModel

    private var durationWidget: TripDurationPickerWidget? = null

    /**
     * Looked up on each access, so it always refers to the current view; calling it without a view
     * throws.
     */
    private val categoriesView: CategoryHierarchyView
        get() = requireView().findViewById(R.id.modifiers_categories_layout)

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) =
        modifiersViewModel.loadForModifiers(modifiersToLoad)

    override val snapshot: List<ItemModifier>?
        get() = modifiersViewModel.snapshot

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        modifiersViewModel.snapshot = snapshot
    }

    override val defaults: List<ItemModifier>
        get() = listViewModel.currentModifiers

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The super call has already requested the load. Clearing here means a picker from an
        // earlier view is never read, and gatherModifiers leaves duration out unless the state
        // renders a new picker.
        durationWidget = null
        modifiersViewModel.viewStateData.observeSkipNull(viewLifecycleOwner) { state ->
            state.modifiers.forEach {
                when (it) {
                    is ModifierViewRepresentation.Category -> renderCategories(it)
                    is ModifierViewRepresentation.TripDuration -> renderDuration(it)
                }
            }
        }
        requireView().findViewById<View>(R.id.modifiers_confirm).onClick {
            val modifiers = gatherModifiers()
            saveSnapshot(modifiers)
            // Only the category and duration modifiers are replaced; every other current modifier
            // passes through unchanged.
            listViewModel.loadWithModifiers(listViewModel.currentModifiers.filterNot {
                it is ItemModifier.CategoryIds || it is ItemModifier.Duration
            } + modifiers)
            findNavController().popBackStack()
        }
        requireView().findViewById<View>(R.id.modifiers_clear_button).onClick {
            // Only the modifiers view model is told to clear; the list view model is not touched
            // until confirm.
            modifiersViewModel.clearModifiers(listOf())
        }
    }

    private fun renderCategories(representation: ModifierViewRepresentation.Category) {
        // Rebuilt from scratch on every state, so repeated emissions do not duplicate rows.
        categoriesView.removeAllViews()
        representation.categoryHierarchy.allChildren().forEach {
            categoriesView.addCategory(it, it in representation.selectedCategories)
        }
    }

    private fun renderDuration(representation: ModifierViewRepresentation.TripDuration) {
        requireView().findViewById<View>(R.id.modifiers_duration_section).showView()
        durationWidget = TripDurationPickerWidget(
            requireView().findViewById(R.id.modifiers_duration_picker),
            requireView().findViewById(R.id.modifiers_duration_text),
            representation
        )
    }

    /**
     * An empty selection and a default duration both produce no modifier, so checking nothing
     * yields an empty list and confirm then removes both filters from the list.
     */
    override fun gatherModifiers(): List<ItemModifier> = listOfNotNull(
        categoriesView.getCheckedCategories().map { it.id }.takeIf { it.isNotEmpty() }
            ?.let { ItemModifier.CategoryIds(it) },
        durationWidget?.takeUnless { it.isDefault() }?.getItemModifier()
    )
}
