/*
 * Shows the details of one place. When the view is created it sets up the related-trips list and
 * the info-item click handlers, reads the ItemId from the arguments, asks the nav-graph-scoped
 * PlaceDetailViewModel to load that place, and observes the view model's state and one-shot
 * effects. Each successful state fills in the name, description, related trips, category photo,
 * info pager, share action and toolbar title. The photo pager is rebuilt only when the state asks
 * for it. An OpenCumulativeMap effect navigates to the cumulative map, passing its policy in a
 * Bundle.
 */
package pl.norririo.treespot.appGuide.place.detail

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.coneys.coroutineLocation.provider.getLastCachedLocation
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import org.koin.androidx.viewmodel.ext.android.navGraphViewModel
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.info_pager_library.VerticalInfoPager
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.place.detail.viewData.PlaceDetailViewEffect
import pl.norririo.treespot.appGuide.place.detail.viewData.PlaceDetailViewState
import pl.norririo.treespot.appGuide.trip.list.recyclerView.TripViewHolderManager
import pl.norririo.treespot.appGuideUi.info.ItemDetailInfo
import pl.norririo.treespot.appGuideUi.toolbar.ApplicationToolbar
import pl.norririo.treespot.application_core.app.AppNavigationProvider
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLng
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.putCumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideCommon.place.PlaceDetail
import pl.norririo.treespot.guideCommon.trip.list.TripList
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

open class PlaceDetailFragment : Fragment(R.layout.fragment_place_detail) {

    /**
     * Set in onViewCreated after the click handlers are built. The map-info lambda reads it only
     * at click time, so the handlers can be created first.
     */
    private lateinit var itemId: ItemId

    /**
     * Taken from the parent activity through the delegate. It is used only to open a trip's detail
     * screen.
     */
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    /**
     * Scoped to the feature_place_detail navigation graph, so destinations in that graph share one
     * instance rather than each having its own.
     */
    protected val viewModel: PlaceDetailViewModel by navGraphViewModel(R.id.feature_place_detail)

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val detailInfo: ItemDetailInfo by lazy {
        ItemDetailInfo(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list and click handlers are set before the view model is observed, so the first
        // emitted state finds them ready.
        setupInitialViews()
        setupPlaceDetailInfo()

        // Throws if the arguments or the item id are missing, so this screen must always be opened
        // with an ItemId in its Bundle.
        itemId = (arguments?.getItemId() ?: throw NullPointerException())
        setupViewModel(itemId)

        prepareToolbar()
    }

    private fun prepareToolbar() {
        requireView().findViewById<ApplicationToolbar>(R.id.place_detail_toolbar)
                .setMenu(R.menu.menu_share)
        requireView().findViewById<ApplicationToolbar>(R.id.place_detail_toolbar)
                .setTextTitleColorRes(R.color.white)

        requireView().findViewById<ApplicationToolbar>(R.id.place_detail_toolbar)
                .findViewById<ImageView>(R.id.toolbar_menu_icon)
                .onClick {
                    (requireActivity() as? DrawerMenuView)?.openMenu()
                }
    }

    private fun setupViewModel(itemId: ItemId) {
        viewModel.loadPlace(itemId)
        // Null states are skipped. Both observers are tied to viewLifecycleOwner, so they stop
        // when the view is destroyed and are added again when it is recreated.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        // Effects are delivered as events, so a navigation is handled once and not replayed when
        // the view is recreated.
        viewModel.effectData.observeEvent(viewLifecycleOwner, ::resolveEffect)
    }

    private fun resolveEffect(effect: PlaceDetailViewEffect) {
        when (effect) {
            is PlaceDetailViewEffect.OpenCumulativeMap -> openCumulativeMap(effect.policy)
        }
    }

    private fun openCumulativeMap(policy: CumulativeMapPolicy) {
        // The policy becomes the argument Bundle of the navigation action.
        Bundle().putCumulativeMapPolicy(policy).apply {
            findNavController().navigate(R.id.action_placeDetailFragment_to_cumulativeMapFeature, this)
        }
    }

    private fun setupPlaceDetailInfo() {
        detailInfo.apply {
            onEmailInfoClick = { it.writeTo(requireContext()) }
            // Routed through the view model, which answers with an OpenCumulativeMap effect that
            // resolveEffect handles.
            onMapInfoClick = { viewModel.navigateToCumulativeMap(itemId) }
            onNavigateInfoClick = { startingLatLngAlt, destinationLatLngAlt ->
                navigateByGoogleMaps(startingLatLngAlt, destinationLatLngAlt)
            }
            // The child fragment manager hosts any dialog shown by the dialer action, which ties
            // it to this fragment.
            onPhoneInfoClick = { it.openDialer(requireContext(), childFragmentManager) }
            onWwwInfoClick = { it.openInBrowser(requireContext()) }
        }
    }

    private fun navigateByGoogleMaps(userPosition: LatLngAlt, destination: LatLngAlt) {
        requireContext().startGoogleMapNavigation(userPosition.toLatLng(), destination.toLatLng())
    }

    private fun setupInitialViews() {
        // The list scrolls horizontally, and the snap helper aligns each item to the start edge.
        requireView().findViewById<TripList>(R.id.place_related_trips).initialize(TripViewHolderManager(),
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false), GravitySnapHelper(Gravity.START))
    }

    /**
     * Only a success state that carries a non-null placeDetail changes the screen. Error, loading
     * and any other state leave the current views as they are.
     */
    private fun renderViewState(viewState: PlaceDetailViewState) = when {
        viewState.placeDetail != null && viewState.showSuccess -> renderSuccess(viewState, viewState.placeDetail)
        viewState.showError -> Unit
        viewState.showLoading -> Unit
        else -> Unit
    }

    private fun renderSuccess(viewState: PlaceDetailViewState, placeDetail: PlaceDetail) {
        requireView().findViewById<TextView>(R.id.item_detail_name).text = placeDetail.place.name

        placeDetail.description.loadToTextView(requireView().findViewById(R.id.place_description))

        // The list, its label and its icon share the showRelatedTrips flag, so they appear or
        // disappear together.
        requireView().findViewById<TripList>(R.id.place_related_trips).setVisibilityBoolean(viewState.showRelatedTrips)
        requireView().findViewById<TextView>(R.id.place_related_routes_label).setVisibilityBoolean(viewState.showRelatedTrips)
        requireView().findViewById<ImageView>(R.id.place_related_routes_icon).setVisibilityBoolean(viewState.showRelatedTrips)

        // The related trips are copied into a mutable list before being handed to submitList.
        requireView().findViewById<TripList>(R.id.place_related_trips).submitList(placeDetail.relatedTrips.toMutableList())
        requireView().findViewById<TripList>(R.id.place_related_trips).onRowClickedListener { trip ->
            appNavigationProvider.appNavigation.openTripDetail(trip.id)
        }

        //MAIN PHOTO
        placeDetail.place.getCategoryPhoto(ImageSize.MEDIUM)
                .load(requireContext()).addPlaceholder(R.drawable.no_photo)
                .loadInto(requireView().findViewById(R.id.item_detail_category_image))

        // Gating on reloadMultimedia keeps a repeated success state from rebuilding the photo
        // pager and restarting its scrolling.
        if (viewState.reloadMultimedia) renderMultimedia(placeDetail.multimedia)

        (detailInfo.getDetailedItems(placeDetail) + detailInfo.getPlacementableItems(placeDetail, getLastCachedLocation()))
                .apply {
                    // The pager shows the detailed items first, followed by the placement items,
                    // which are built from the last cached device location.
                    requireView().findViewById<VerticalInfoPager>(R.id.place_info_pager).setInfoItems(this)
                }

        prepareOnShareClick(placeDetail)

        requireView().findViewById<ApplicationToolbar>(R.id.place_detail_toolbar).setTitle(placeDetail.name)
    }

    private fun prepareOnShareClick(placeDetail: PlaceDetail) {
        // The share listener is set again on every successful render and replaces the earlier one.
        requireView().findViewById<ApplicationToolbar>(R.id.place_detail_toolbar)
                .menu.findItem(R.id.menu_share).setOnMenuItemClickListener {
                    share()
                    true
                }
    }

    private fun share() {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // Shares a fixed store link as plain text. Nothing in it is specific to the place.
            putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER")
        }
        // A null title lets the system chooser use its default heading.
        startActivity(Intent.createChooser(shareIntent, null))
    }

    private fun renderMultimedia(multimedia: List<ItemMultimedia>) {
        // Of the entries left after filterNoRole, only Image entries are kept. For example, two
        // images plus one other kind of entry give a two-page pager.
        multimedia.filterNoRole()
                .filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
                .map { it.getWithDescription(ImageSize.MEDIUM) }.let { renderImages(it) }
    }

    private fun renderImages(images: List<PhotoWithDescription>) {
        images.map { it.photo }
                .let {
                    PagerBuilder()
                            .setPlaceholder(R.drawable.no_photo)
                            .setScrollable(true, 5000)
                            .build().apply {
                                this.load(it)
                                // replace swaps out any earlier pager fragment in the container,
                                // so reloads do not stack pagers.
                                this@PlaceDetailFragment.childFragmentManager.beginTransaction()
                                        .replace(R.id.place_photo_pager_container, this)
                                        .commit()
                            }
                }.also {
                    // A click on any page opens the gallery with every image and its description,
                    // not just the clicked one.
                    it.setOnItemClick {
                        startGallery(images)
                    }
                }
    }

    private fun startGallery(images: List<PhotoWithDescription>) {
        // The gallery receives the PhotoWithDescription list, while the pager received only the
        // bare photos.
        GalleryScreen(images).show(requireContext())
    }
}
