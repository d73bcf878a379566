/*
 * Shows the trips of one category as a list, with search, filtering and a jump to a combined map.
 * The view model is shared with the trips navigation graph. onViewCreated builds the toolbar and
 * the map button. onViewStateRestored starts location caching, subscribes to view state, loads the
 * category from the arguments and wires the filter controls. Each new state replaces the adapter's
 * list and toggles the empty-list label. A row click navigates to trip detail with the trip id,
 * and the map button navigates with a policy built from the view model's current modifiers.
 */
package pl.norririo.treespot.appGuide.trip.list.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import org.koin.android.ext.android.get
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.guide.extensions.getCategoryId
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.base.SearchViewFacade
import pl.norririo.treespot.appGuide.trip.list.recyclerView.TripViewHolder
import pl.norririo.treespot.appGuide.trip.list.recyclerView.TripViewHolderManager
import pl.norririo.treespot.appGuide.trip.list.viewData.TripListViewState
import pl.norririo.treespot.appGuideUi.listFilter.ListFilterWidget
import pl.norririo.treespot.appGuideUi.toolbar.CollapsingListToolbarWithFilter
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.putCumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.language.NamedItemCallback
import pl.norririo.treespot.treespotCommon.list.ListFragment
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

class TripListFragment : ListFragment<Trip, TripViewHolder>(R.layout.fragment_list) {

    // Shared within the trips navigation graph; the instance itself is provided by Koin.
    private val tripListViewModel: TripListViewModel by createViewModelLazy(
        TripListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trips).viewModelStore },
        {
            // The factory ignores modelClass and returns whatever Koin resolves for
            // TripListViewModel. The unchecked cast holds only because this lazy always requests
            // TripListViewModel, so the store keeps one instance for the whole graph.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    get<TripListViewModel>() as T
            }
        }
    )

    override fun onRowClicked(row: Trip, viewType: Int, position: Int) {
        // The detail destination receives only the trip's id, stored through putItemId, and not
        // the Trip object itself.
        val bundle = Bundle().putItemId(row.id)
        findNavController().navigate(R.id.action_navTripListFragment_to_trip_detail_feature, bundle)
    }

    override fun createViewHolderManager() = TripViewHolderManager()

    /**
     * The adapter diffs successive lists using NamedItemCallback.
     */
    override fun createAdapter(viewHolderManager: ViewHolderManager): DifferentialListAdapter<Trip, TripViewHolder> =
        DifferentialListAdapter(viewHolderManager, NamedItemCallback())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first, so the base class can finish its own view setup before the toolbar and
        // the map button are wired.
        super.onViewCreated(view, savedInstanceState)
        prepareToolbar()
        requireView().findViewById<ImageView>(R.id.open_map).onClick {
            startMap()
        }
    }

    private fun prepareToolbar() {
        // The menu has to be set before menu_search is looked up further down. Without it,
        // findItem has no item to return.
        requireView().findViewById<CollapsingListToolbarWithFilter>(R.id.filter_view)
            .setMenu(R.menu.menu_search)
        requireView().findViewById<CollapsingListToolbarWithFilter>(R.id.filter_view)
            .setTextTitleColorRes(R.color.white)
        requireView().findViewById<CollapsingListToolbarWithFilter>(R.id.filter_view)
            .setTitle(R.string.tourist_trails)
        requireView().findViewById<CollapsingListToolbarWithFilter>(R.id.filter_view).menu.findItem(
            R.id.menu_search
        ).actionView.also {
            (it as SearchView).apply {
                requireView().findViewById<CollapsingListToolbarWithFilter>(R.id.filter_view)
                    .findViewById<ImageView>(R.id.toolbar_menu_icon).onClick {
                        requireActivity().let {
                            // The navigation icon opens the drawer only when the host activity
                            // implements DrawerMenuView. Otherwise the click does nothing.
                            if (it is DrawerMenuView) {
                                it.openMenu()
                            }
                        }
                    }
                // Every query from the search view is forwarded to the view model's onQuery.
                SearchViewFacade(this) { tripListViewModel.onQuery(it) }.run {
                    prepareSearchView(-1, -1, -1)
                    collapseOnBack(
                        requireView().findViewById<CollapsingListToolbarWithFilter>(R.id.filter_view).menu.findItem(
                            R.id.menu_search
                        ),
                        requireActivity(),
                        viewLifecycleOwner
                    ) {
                        // If the callback's flag is true, scrollFlags 0 pins the app bar so it
                        // stays visible. If the flag is false, SCROLL with ENTER_ALWAYS lets the
                        // bar scroll away with the list and come back on any scroll in the
                        // opposite direction.
                        requireView().findViewById<CollapsingListToolbarWithFilter>(R.id.filter_view).appbarLayoutParams.apply {
                            if (it) {
                                scrollFlags = 0
                            } else {
                                scrollFlags =
                                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                            }
                        }
                    }
                }
            }
        }
    }

    override fun prepareRecyclerView(adapter: DifferentialListAdapter<Trip, TripViewHolder>) {
        // The recycler gets a vertical LinearLayoutManager bound to this context, and then the
        // adapter supplied by the base class.
        requireView().findViewById<RecyclerView>(R.id.place_list_recycler_view).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.place_list_recycler_view).adapter = adapter
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Location caching is requested each time view state is restored, but it loads only when
        // nothing is cached yet.
        LocationCacheLoader.loadIfNotCached()
        // Null states are skipped. The observer is bound to the view lifecycle, so it stops when
        // the view is destroyed and is registered again for each new view.
        tripListViewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        // The !! throws if the fragment was opened without arguments. A category id must always be
        // supplied.
        tripListViewModel.loadWithCategoryId(arguments!!.getCategoryId())
        // The filter button opens the trip modifiers list, which is in the same navigation graph
        // and so edits the same shared view model.
        requireView().findViewById<CollapsingListToolbarWithFilter>(R.id.filter_view).listFilterView.setOnOpenFilterClick {
            findNavController().navigate(R.id.action_navTripListFragment_to_tripModifiersListFragment)
        }
        // The widget tracks itemModifierData only while the view lifecycle is active.
        ListFilterWidget(
            requireView().findViewById<CollapsingListToolbarWithFilter>(R.id.filter_view).listFilterView,
            tripListViewModel.itemModifierData
        ).startListening(viewLifecycleOwner)
    }

    private fun startMap() {

        // The map loads trips using the same modifier set the list is currently filtered by.
        val trip = CumulativeMapLoadPolicy.Trip(
            tripListViewModel.currentModifiers
        )

        // dip(20) passes a size of 20 dp to the ToTrips animation policy.
        val trips = CumulativeMapAnimatePolicy.ToTrips(
            dip(20),
            false
        )

        // The animate policy comes first and the load policy second in the CumulativeMapPolicy
        // constructor.
        val policy = CumulativeMapPolicy(trips, trip)
        findNavController().navigate(R.id.action_navTripListFragment_to_cumulative_map_feature, Bundle().putCumulativeMapPolicy(policy))
    }

    private fun renderViewState(viewState: TripListViewState) {
        // toMutableList hands the adapter a new list instance for each state instead of the view
        // state's own list.
        viewState.trips.toMutableList().also {
            adapter.submitList(it)
            // The empty label is shown when no trips match and hidden otherwise, so it disappears
            // once results arrive.
            if (it.isEmpty()) {
                requireView().findViewById<TextView>(R.id.empty_list).showView()
            } else {
                requireView().findViewById<TextView>(R.id.empty_list).hideView()
            }
        }

    }
}
