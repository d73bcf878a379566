/*
 * Shows one article's detail screen: it reads the article id from the fragment arguments, asks the
 * view model to load that article, and redraws whenever a non-null state arrives. A successful
 * state fills the name, description, photo pager and share action, while the status bar and
 * toolbar are styled once per view creation. The view model is scoped to the
 * feature_article_detail navigation graph, so its loaded state outlives this fragment's view.
 * Observation is registered before the toolbar menu is set up, but LiveData only delivers once the
 * view lifecycle is started, so the share item already exists when a success is rendered.
 */
package pl.norririo.treespot.appGuide.article.detail.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.navGraphViewModel
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.article.detail.viewData.ArticleDetailViewState
import pl.norririo.treespot.appGuideUi.toolbar.ApplicationToolbar
import pl.norririo.treespot.application_core.ProjectSettings
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.article.ArticleDetail
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

class ArticleDetailFragment : Fragment(R.layout.fragment_article_detail) {

    private val viewModel: ArticleDetailViewModel by navGraphViewModel(R.id.feature_article_detail)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments bundle or getItemId yields null, the !! throws and the screen cannot
        // open.
        val articleId = arguments?.getItemId()!!

        setupViewModel(articleId)

        prepareStatusBar()
        prepareToolbar()
    }

    /**
     * On API 21 and later, the window must be allowed to draw the system bar background before it
     * shows the apple color, and setting systemUiVisibility to 0 clears every system UI flag the
     * decor view carried.
     */
    private fun prepareStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = requireActivity().window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            window.statusBarColor = context!!.loadColor(R.color.apple)

            val decor = window.decorView

            decor.systemUiVisibility = 0
        }
    }

    private fun prepareToolbar() {
        // The share menu is inflated here so that prepareOnShareClick can later find its
        // menu_share item.
        requireView().findViewById<ApplicationToolbar>(R.id.toolbar_collapsing).setMenu(R.menu.menu_share)
        requireView().findViewById<ApplicationToolbar>(R.id.toolbar_collapsing).setTextTitleColorRes(R.color.white)

        requireView().findViewById<ApplicationToolbar>(R.id.toolbar_collapsing)
            .findViewById<ImageView>(R.id.toolbar_menu_icon).onClick {
                // The drawer opens only if the hosting activity implements DrawerMenuView;
                // otherwise the tap does nothing.
                val drawerMenu = requireActivity() as? DrawerMenuView
                drawerMenu?.openMenu()
            }
    }

    private fun setupViewModel(articleId: ItemId) {
        viewModel.loadArticle(articleId)

        with(viewModel) {
            // The observer is bound to viewLifecycleOwner, so it is removed when the view is
            // destroyed, and null states are skipped.
            stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        }
    }

    private fun renderViewState(viewState: ArticleDetailViewState) {
        // The first true flag wins, so success overrides error and loading; a success without
        // articleDetail renders nothing.
        when {
            viewState.showSuccess -> viewState.articleDetail?.let(::renderSuccess)
            viewState.showError -> {
            }
            viewState.showLoading -> {
            }
        }
    }

    private fun renderSuccess(articleDetail: ArticleDetail) {
        requireView().findViewById<TextView>(R.id.item_detail_name).text = articleDetail.name
        requireView().findViewById<ApplicationToolbar>(R.id.toolbar_collapsing).title = articleDetail.name
        // The description draws itself into the article_description view through its own
        // loadToTextView.
        articleDetail.description.loadToTextView(requireView().findViewById(R.id.article_description))

        renderMultimedia(articleDetail.multimedia)

        // This runs on every success render, and each call replaces the previous click listener on
        // the share item.
        prepareOnShareClick(articleDetail)
    }

    private fun prepareOnShareClick(articleDetail: ArticleDetail) {
        requireView().findViewById<ApplicationToolbar>(R.id.toolbar_collapsing).menu.findItem(R.id.menu_share)
            .setOnMenuItemClickListener {
                share()
                // Returning true marks the click as handled.
                return@setOnMenuItemClickListener true
            }
    }

    private fun share() {
        // A plain-text ACTION_SEND with the application URL from ProjectSettings; the chooser has
        // no title and lets the user pick the target app.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, ProjectSettings.APPLICATION_GOOGLE_PLAY_URL)
        startActivity(Intent.createChooser(intent, null))
    }

    private fun renderMultimedia(multimedia: List<ItemMultimedia>) {
        // Entries pass through filterNoRole first; only ScaledPhoto.Image items remain, each
        // turned into a MEDIUM-size photo with its description.
        val photosBase = multimedia.filterNoRole()
            .filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
            .map { it.getWithDescription(ImageSize.MEDIUM) }

        setPagerPhotos(photosBase)
    }

    private fun setPagerPhotos(photos: List<PhotoWithDescription>) {
        // The pager gets bare photos, while the gallery keeps the full list with descriptions.
        val photosBase = photos.map { it.photo }

        val pagerBase = PagerBuilder()
            .setPlaceholder(R.drawable.no_photo)
            .setScrollable(true, 5000L)
            .build()

        pagerBase.load(photosBase)
        // Using replace instead of add means that a repeated success render swaps in a fresh pager
        // instead of stacking another one.
        childFragmentManager.beginTransaction().replace(R.id.article_photo_pager_container, pagerBase).commit()

        // Any item tap opens the gallery with the whole photo list, whichever photo was tapped.
        pagerBase.setOnItemClick { startGallery(photos) }
    }

    private fun startGallery(photos: List<PhotoWithDescription>) {
        GalleryScreen(photos).show(requireContext())
    }
}
