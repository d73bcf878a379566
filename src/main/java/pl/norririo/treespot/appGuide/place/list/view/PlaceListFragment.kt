/*
 * Shows the places of one category as a list that can be narrowed by a search query and by
 * modifiers, and opens the detail, modifier-filter and cumulative-map screens from it. The view
 * model lives in the feature_places navigation graph's store, so other screens in that graph share
 * its state. Views are wired in onViewCreated. Observing, loading and the filter widget start in
 * onViewStateRestored, and each emitted state is rendered into the recycler and the empty-list
 * placeholder. Views are looked up from the root view on every access rather than being held in
 * fields.
 */
package pl.norririo.treespot.appGuide.place.list.view

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import org.koin.android.ext.android.get
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.guide.extensions.getCategoryId
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.base.SearchViewFacade
import pl.norririo.treespot.appGuide.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.appGuide.place.list.viewData.PlaceListViewState
import pl.norririo.treespot.appGuideUi.listFilter.ListFilterWidget
import pl.norririo.treespot.appGuideUi.toolbar.CollapsingListToolbarWithFilter
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.putCumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.place.list.PlaceList
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

class PlaceListFragment : Fragment(R.layout.fragment_place_list) {

    /**
     * Sets up the recycler with its holder manager and a vertical linear layout, then the toolbar
     * and status bar; a row click puts the clicked item's id into a bundle for the detail
     * destination.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        place_list_recycler_view.initialize(
                PlaceViewHolderManager(),
                LinearLayoutManager(requireContext()))
        place_list_recycler_view.onRowClickedListener {
            val bundle = Bundle().putItemId(it.id)
            findNavController().navigate(R.id.action_navPlaceListFragment_to_place_detail_feature, bundle)
        }
        prepareToolbar()
        prepareStatusBar()

        open_map.onClick {
            startMap()
        }
    }

    // Scoped to the feature_places navigation graph, created through Koin
    private val placeListViewModel: PlaceListViewModel by createViewModelLazy(
            PlaceListViewModel::class,
            { findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore },
            {
                // The factory ignores modelClass and returns the Koin instance cast to T; the
                // unchecked cast holds because this lazy only ever asks for PlaceListViewModel.
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                            get<PlaceListViewModel>() as T
                }
            })

    /**
     * Puts the search menu into the collapsing toolbar, makes the drawer icon open the activity's
     * menu when the activity is a DrawerMenuView, and passes every search query to the view model.
     */
    private fun prepareToolbar() {
        filter_view.setMenu(R.menu.menu_search)
        filter_view.setTextTitleColorRes(R.color.white)
        filter_view.setTitle(R.string.places)

        val menuSearch = filter_view.menu.findItem(R.id.menu_search)
        val searchView = menuSearch.actionView as SearchView

        val drawerMenuBar = filter_view.findViewById<ImageView>(R.id.toolbar_menu_icon)
        drawerMenuBar.onClick { (requireActivity() as? DrawerMenuView)?.openMenu() }

        SearchViewFacade(searchView) { query ->
            placeListViewModel.onQuery(query)
        }.also {
            it.prepareSearchView(Color.WHITE, Color.WHITE, Color.WHITE)
            // While search is expanded, clearing the scroll flags pins the toolbar in place; once
            // collapsed, SCROLL plus ENTER_ALWAYS lets it scroll away and reappear on any upward
            // scroll.
            it.collapseOnBack(menuSearch, requireActivity(), viewLifecycleOwner) { isExpanded ->
                filter_view.appbarLayoutParams.also { appbarLayoutParams ->
                    if (isExpanded) appbarLayoutParams.scrollFlags = 0
                    else appbarLayoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                }
            }
        }
    }

    private fun prepareStatusBar() {
        // statusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS need Lollipop or later; older
        // devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireActivity().window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = this@PlaceListFragment.context!!.loadColor(R.color.apple)
                // Zero clears every system UI flag, including a light status bar, so the icons
                // draw light over the apple color.
                decorView.systemUiVisibility = 0
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Starts the location cache load when nothing is cached yet, before the list is requested.
        LocationCacheLoader.loadIfNotCached()
        // Binding to viewLifecycleOwner ties the observer to this view, so a recreated view gets
        // one new observer instead of adding to old ones.
        placeListViewModel.stateData.observeSkipNull(viewLifecycleOwner) { viewState ->
            renderViewState(viewState)
        }
        // arguments!! throws if the fragment was opened without arguments, which must carry the
        // category id.
        placeListViewModel.loadWithCategoryId(arguments!!.getCategoryId())

        filter_view.listFilterView.setOnOpenFilterClick {
            findNavController().navigate(R.id.action_navPlaceListFragment_to_placeModifiersListFragment)
        }
        ListFilterWidget(
                filter_view.listFilterView,
                placeListViewModel.itemModifierData).startListening(viewLifecycleOwner)
    }

    /**
     * The map loads places matching the current modifiers; dip(20) converts 20 dp to pixels for
     * the screen density.
     */
    private fun startMap() {
        val loadMode = CumulativeMapLoadPolicy.Places(placeListViewModel.currentModifiers)
        val animateMode = CumulativeMapAnimatePolicy.ToPlaces(dip(20), 15.0, false)
        val cumulativeMapPolicy = CumulativeMapPolicy(animateMode, loadMode)
        findNavController().navigate(
                R.id.action_navPlaceListFragment_to_cumulative_map_feature,
                Bundle().putCumulativeMapPolicy(cumulativeMapPolicy))
    }

    private fun renderViewState(viewState: PlaceListViewState) {
        // The placeholder is shown only when the state holds no places, and hidden otherwise.
        val places = viewState.places.toMutableList()
        place_list_recycler_view.submitList(places)
        if (places.isEmpty()) empty_list.showView()
        else empty_list.hideView()
    }

    /**
     * Each getter calls requireView, so touching these before the view exists or after it is
     * destroyed throws IllegalStateException.
     */
    private val place_list_recycler_view get() = requireView().findViewById<PlaceList>(R.id.place_list_recycler_view)
    private val filter_view get() = requireView().findViewById<CollapsingListToolbarWithFilter>(R.id.filter_view)
    private val open_map get() = requireView().findViewById<View>(R.id.open_map)
    private val empty_list get() = requireView().findViewById<View>(R.id.empty_list)
}
