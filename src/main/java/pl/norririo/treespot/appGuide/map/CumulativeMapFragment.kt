/*
 * Shows places, trip segments and events together on one map screen. The fragment takes a policy
 * from its arguments, or builds a default one. For each load entry in the policy it asks the
 * shared view model to load that kind of data. It then feeds every view state the view model emits
 * into the marker creator, the segment drawer and the trip cloud. Map taps go to the view model
 * together with the current zoom and the router, and marker or cloud taps open the matching detail
 * screen.
 */
package pl.norririo.treespot.appGuide.map

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

import library.admistad.pl.map_library.CameraUpdate.zoom
import library.admistad.pl.map_library.Poi.PoiCreator

import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.router.style.RouterStylist
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.location.locationButton.UserLocationButton
import pl.norririo.treespot.appGuide.location.locationButton.UserLocationViewModel
import pl.norririo.treespot.appGuide.map.cloud.TripCloudView
import pl.norririo.treespot.appGuide.map.cumulative.CumulativeMapViewModel
import pl.norririo.treespot.appGuide.map.cumulative.viewData.CumulativeMapViewEffect
import pl.norririo.treespot.appGuide.map.cumulative.viewData.CumulativeMapViewState
import pl.norririo.treespot.appGuide.poi.Poi
import pl.norririo.treespot.appGuide.poi.PoiIconGenerator
import pl.norririo.treespot.appGuide.poi.PoiInfoWindowAdapter
import pl.norririo.treespot.appGuideUi.toolbar.CollapsingListToolbarWithFilter
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLngAlt
import pl.norririo.treespot.coretreespotbridge.router.Router
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.cumulativeMapPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.DefaultCumulativeMapAnimator
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.Trip

class CumulativeMapFragment : BaseMapFragment() {

    // Both view models are scoped to the cumulative map navigation graph
    private val userLocationViewModel: UserLocationViewModel by createViewModelLazy(
        UserLocationViewModel::class,
        { findNavController().getBackStackEntry(R.id.feature_cumulative_map).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )
    /**
     * Because both view models come from the graph's back stack entry, their loaded data and state
     * outlive this fragment's view, for example while the modifiers list screen is open;
     * getBackStackEntry throws if that graph is not on the back stack.
     */
    private val viewModel: CumulativeMapViewModel by createViewModelLazy(
        CumulativeMapViewModel::class,
        { findNavController().getBackStackEntry(R.id.feature_cumulative_map).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )
    /**
     * These four lateinit fields are set only in onViewCreated; renderViewState reads three of
     * them, so reading any of them before that point throws.
     */
    private lateinit var draftsman: SegmentDraftsman
    private lateinit var poiCreator: PoiCreator<Poi>
    private lateinit var cloudView: TripCloudView
    private lateinit var policy: CumulativeMapPolicy

    override fun getBaseMapLayoutId() = R.layout.fragment_cumulative_map

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        prepareUserLocationPosition(userLocationViewModel)

        val userLocationButton = requireView().findViewById<UserLocationButton>(R.id.location_button)
        userLocationButton.prepareUserLocationButton(userLocationViewModel)

        // These helpers must exist before the view state observers below can render anything into
        // them.
        poiCreator = createPoiCreator()
        draftsman = createDraftsman()
        cloudView = createCloudView()

        // A policy passed in the arguments wins; the default is used only when none is present.
        policy = arguments?.cumulativeMapPolicy ?: createDefaultPolicy()

        // Each load entry triggers its own load call, so a repeated entry loads that data twice,
        // and an empty list loads nothing.
        policy.loadPolicies.forEach {
            when (it) {
                is CumulativeMapLoadPolicy.Places -> viewModel.loadPois(it.modifiers)
                is CumulativeMapLoadPolicy.Trip -> viewModel.loadSegments(it.modifiers)
                is CumulativeMapLoadPolicy.Events -> viewModel.loadEvents(it.modifiers)
            }
        }

        // Camera animation follows the same policy's animate settings, whichever policy was chosen
        // above.
        viewModel.registerAnimator(DefaultCumulativeMapAnimator(policy.animatePolicy))

        // State is rendered as a whole each time, with nulls skipped, while effects are consumed
        // as one-time events.
        viewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        viewModel.viewEffectData.observeEvent(viewLifecycleOwner, ::renderViewEffect)

        prepareClicks()
        prepareStatusBar()
        prepareToolbar()

    }

    private fun createDefaultPolicy(): CumulativeMapPolicy {
        // The default policy is built from a density-dependent size from dip(25) rather than a raw
        // pixel count.
        return CumulativeMapPolicy.createDefault(dip(25))
    }

    private fun prepareStatusBar() {
        // Window.statusBarColor exists only from API 21, hence the version check; the
        // background-drawing flag is needed for the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireActivity().run {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = loadColor(context, R.color.apple)
                // Setting the visibility to 0 clears any system UI flags left by earlier screens.
                window.decorView.systemUiVisibility = 0
            }
        }
    }

    private fun prepareClicks() {
        // The click listener is installed only after the router has been posted and the map is
        // ready, so taps made before both are available are not handled.
        TreespotApplication
            .controlledRouter.post { router ->
                mapView.runOnMap { map ->
                    map.setOnMapClickListener { latLng -> onMapClicked(latLng, map, router) }
                }
            }
    }

    private fun prepareToolbar() {
        requireView().findViewById<CollapsingListToolbarWithFilter>(R.id.filter_view)
            .setTextTitleColorRes(R.color.white)
        requireView().findViewById<CollapsingListToolbarWithFilter>(R.id.filter_view)
            .setTitle(R.string.map)
        requireView().findViewById<CollapsingListToolbarWithFilter>(R.id.filter_view).findViewById<ImageView>(
            R.id.toolbar_menu_icon
        ).onClick {
            (requireActivity() as? DrawerMenuView)?.openMenu()
        }
    }

    /**
     * The filter click is rebound on every view restore, which runs after onViewCreated each time
     * the view is recreated.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        requireView().findViewById<CollapsingListToolbarWithFilter>(R.id.filter_view).listFilterView.setOnOpenFilterClick {
            findNavController().navigate(R.id.action_navPlaceListFragment_to_mapModifiersListFragment)
        }
    }

    internal fun onMapClicked(latLng: LatLng, map: GoogleMap, router: Router) {
        // The current zoom is sampled at the moment of the tap and sent along with the converted
        // position.
        viewModel.onMapClicked(latLng.toLatLngAlt(), map.zoom, router)
    }

    private fun renderViewEffect(viewEffect: CumulativeMapViewEffect) {
        // Only camera moves are handled as effects, and they wait until the map is available.
        when (viewEffect) {
            is CumulativeMapViewEffect.MoveToPosition -> mapView.runOnMap {
                moveMap(viewEffect.cameraPositionUpdate, it)
            }
        }
    }

    /**
     * Each state replaces the markers and redraws all segments in a fixed orange one-colour style,
     * then rebinds the clicked trips to the cloud.
     */
    private fun renderViewState(state: CumulativeMapViewState) {
        poiCreator.setItems(state.pois)
        draftsman.draw(
            state.segments,
            RouterStylist.OneColorStyling(
                loadColor(
                    requireContext(),
                    R.color.blaze_orange
                ), 1.5f
            )
        )
        cloudView.bind(state.clickedTrips, mapView)
    }

    private fun startDetail(item: BaseItem) {
        // Only Place items open a detail screen; taps on any other item type do nothing.
        when (item) {
            is Place -> {
                findNavController().navigate(
                    R.id.action_cumulativeMapFragment_to_place_detail_feature,
                    Bundle().putItemId(item.id)
                )
            }
            else -> {
            }
        }
    }

    private fun startTripDetail(trip: Trip) {
        findNavController().navigate(
            R.id.action_cumulativeMapFragment_to_trip_detail_feature,
            Bundle().putItemId(trip.id)
        )
    }

    /**
     * Tapping a marker opens the detail for the item behind that marker, and the clicked-poi
     * selector is left as a no-op.
     */
    private fun createPoiCreator(): PoiCreator<Poi> {
        return PoiCreator(
            mapView,
            context,
            PoiInfoWindowAdapter(context),
            3,
            marker = { poi, _ -> startDetail(poi.item) },
            clickedPoiSelector = {},
            poiIconGenerator = PoiIconGenerator(requireContext())
        )
    }

    /**
     * The cloud lives in the map view's cloud container, and tapping a trip in it opens that
     * trip's detail.
     */
    private fun createCloudView() = TripCloudView(mapView.cloudContainer).apply {
        setOnTripClicked(::startTripDetail)
    }

    private fun createDraftsman() = SegmentDraftsman(mapView)

}
