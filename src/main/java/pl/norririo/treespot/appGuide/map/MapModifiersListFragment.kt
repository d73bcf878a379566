/*
 * Shows a map filter screen where the user ticks categories and sends the chosen ones back to the
 * map so it reloads its points. Rendering follows the view state of the shared modifiers view
 * model: each Category representation clears the hierarchy view and refills it with child
 * categories, ticking those already selected. The confirm button gathers the ticked categories
 * into one CategoryIds modifier, passes it to the map view model's reloadPois and pops the back
 * stack. The ModifiersFragment snapshot and defaults hooks are routed to the two view models.
 */
package pl.norririo.treespot.appGuide.map

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.base.ModifiersFragment
import pl.norririo.treespot.appGuide.map.cumulative.CumulativeMapViewModel
import pl.norririo.treespot.appGuide.map.cumulative.MapModifiersViewModel
import pl.norririo.treespot.appGuide.modifier.viewData.ModifierViewState
import pl.norririo.treespot.appGuideUi.categoryHierarchy.CategoryHierarchyView
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

class MapModifiersListFragment : ModifiersFragment(R.layout.fragment_map_modifiers) {

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>): Unit = mapModifiersViewModel.loadForModifiers(modifiersToLoad)

    override val snapshot: List<ItemModifier>?
        get() = mapModifiersViewModel.snapshot

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        mapModifiersViewModel.snapshot = snapshot
    }

    /**
     * Defaults are whatever modifiers the map view model currently holds for the place.
     */
    override val defaults: List<ItemModifier>
        get() = mapViewModel.placeCurrentModifiers

    /**
     * The modifiers view model is obtained with sharedViewModel, so the snapshot is shared with
     * other fragments of the same activity; the map view model is the map graph's own instance.
     */
    private val mapModifiersViewModel: MapModifiersViewModel by sharedViewModel()

    /**
     * Scoping to the back stack entry of feature_cumulative_map gives the same instance the map
     * screen uses. getBackStackEntry throws IllegalArgumentException when that destination is not
     * on the back stack, so this fragment must be opened inside that graph. Being lazy, the lookup
     * runs on first access.
     */
    private val mapViewModel: CumulativeMapViewModel by createViewModelLazy(
        CumulativeMapViewModel::class,
        { findNavController().getBackStackEntry(R.id.feature_cumulative_map).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    /**
     * Observing with viewLifecycleOwner ties the observer to the view, so it stops when the view
     * is destroyed.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        with(mapModifiersViewModel) {
            viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
            requireView().findViewById<Button>(R.id.map_modifiers_confirm).onClick {
                val modifiers = gatherModifiers()
                // The reload is requested before popping, so the map already has the new filter
                // when it comes back into view.
                mapViewModel.reloadPois(modifiers)
                findNavController().popBackStack()
            }
            requireView().findViewById<Button>(R.id.map_modifiers_clear_button).onClick {
                // An empty list is passed, meaning no modifiers.
                clearModifiers(listOf())
            }
        }
    }

    /**
     * Always returns exactly one modifier, even when nothing is ticked: then it holds an empty id
     * list. For example, ticked categories with ids 3 and 7 give [CategoryIds([3, 7])].
     */
    override fun gatherModifiers(): ArrayList<ItemModifier> {
        val modifiers = arrayListOf<ItemModifier>()
        // categories
        val checkedCategories = requireView().findViewById<CategoryHierarchyView>(R.id.map_modifiers_categories_layout)
            .getCheckedCategories()

        modifiers.add(
            ItemModifier.CategoryIds(
                checkedCategories.map {
                    it.id
                }
            )
        )

        return modifiers
    }

    /**
     * TripDuration has no view on this screen and is skipped. The confirm button is shown only
     * once a state has been rendered, so the user cannot confirm before the categories appear.
     */
    private fun renderViewState(modifierViewState: ModifierViewState) {
        modifierViewState.modifiers.forEach {
            when (it) {
                is ModifierViewRepresentation.Category -> renderCategoryView(it)
                is ModifierViewRepresentation.TripDuration -> Unit
            }
        }
        requireView().findViewById<View>(R.id.map_modifiers_confirm).showView()
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        // Clearing first keeps a re-emitted view state from adding duplicate rows.
        requireView().findViewById<CategoryHierarchyView>(R.id.map_modifiers_categories_layout).removeAllViews()
        when (val categoryHierarchy = categoryView.categoryHierarchy) {
            is CategoryHierarchy.Single -> renderSingleHierarchy(categoryHierarchy, categoryView.selectedCategories)
            is CategoryHierarchy.Double -> renderDoubleHierarchy(categoryHierarchy, categoryView.selectedCategories)
        }
    }

    private fun renderDoubleHierarchy(
        categoryHierarchy: CategoryHierarchy.Double,
        selectedCategories: List<Category.Child>
    ) {
        // Only the children are listed; for parents A(a1, a2) and B(b1) the rows are a1, a2, b1.
        categoryHierarchy.addToFilterView(categoryHierarchy.categories, selectedCategories)
    }

    private fun renderSingleHierarchy(
        categoryHierarchy: CategoryHierarchy.Single,
        selectedCategories: List<Category.Child>
    ) {
        categoryHierarchy.addToFilterView(categoryHierarchy.childCategories, selectedCategories)
    }

    private fun CategoryHierarchy.Single.addToFilterView(
        categories: List<Category.Child>,
        selectedCategories: List<Category.Child>
    ) {
        categories.forEach {
            requireView().findViewById<CategoryHierarchyView>(R.id.map_modifiers_categories_layout)
                .addCategory(it, selectedCategories.contains(it))
        }
    }

    private fun CategoryHierarchy.Double.addToFilterView(
        categories: List<Category.Parent>,
        selectedCategories: List<Category.Child>
    ) {
        categories.flatMap { it.children }.forEach {
            requireView().findViewById<CategoryHierarchyView>(R.id.map_modifiers_categories_layout)
                .addCategory(it, selectedCategories.contains(it))
        }
    }
}
