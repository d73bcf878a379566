/*
 * Shows a searchable article list whose view model is shared through a navigation graph. In
 * onViewCreated the list gets a view-holder manager and a linear layout, row clicks navigate to
 * the detail destination, the status bar is recolored and the collapsing toolbar is prepared with
 * search. Later, onViewStateRestored starts observing the view model's state and requests a load.
 * Each emitted state replaces the list and toggles the empty-list message.
 */
package pl.norririo.treespot.appGuide.article.list.view

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout
import org.koin.androidx.viewmodel.ext.android.navGraphViewModel

import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.article.list.recyclerView.ArticleViewHolderManager
import pl.norririo.treespot.appGuide.base.SearchViewFacade
import pl.norririo.treespot.appGuideUi.toolbar.CollapsingListToolbar
import pl.norririo.treespot.guideCommon.article.list.ArticleList
import pl.norririo.treespot.guideCommon.item.putItemId

class ArticleListFragment : Fragment(R.layout.fragment_article_list) {

    /**
     * Scoped to the feature_articles graph, so this view model and its query outlive this
     * fragment's view while that graph stays on the back stack.
     */
    private val viewModel: ArticleListViewModel by navGraphViewModel(R.id.feature_articles)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ArticleList>(R.id.article_list_recycler_view).initialize(
            ArticleViewHolderManager(),
            LinearLayoutManager(requireContext())
        )
        // Only the article id goes into the arguments bundle; the detail destination receives no
        // other article data.
        requireView().findViewById<ArticleList>(R.id.article_list_recycler_view).onRowClickedListener { article ->
            val bundle = Bundle()
                .putItemId(article.id)
            findNavController().navigate(
                R.id.action_navArticleListFragment_to_navArticleDetailFeature,
                bundle
            )
        }

        prepareStatusBar()
        prepareToolbar()
    }

    private fun prepareToolbar() {
        requireView().findViewById<CollapsingListToolbar>(R.id.list_toolbar).apply {
            setMenu(R.menu.menu_search)
            setTextTitleColorRes(R.color.white)
            setTitle(R.string.about_otwocki)
        }

        val menuItem = requireView().findViewById<CollapsingListToolbar>(R.id.list_toolbar)
            .menu.findItem(R.id.menu_search)
        // The search menu item's action view must be a SearchView, or this cast throws.
        val searchView = menuItem.actionView as SearchView

        val menuIcon = requireView().findViewById<CollapsingListToolbar>(R.id.list_toolbar)
            .findViewById<ImageView>(R.id.toolbar_menu_icon)
        // If the activity does not implement DrawerMenuView, the safe cast makes the tap do
        // nothing.
        menuIcon.onClick {
            (requireActivity() as? DrawerMenuView)?.openMenu()
        }

        // Every query text from the search view is passed to viewModel.onQuery.
        val viewFacade = SearchViewFacade(searchView) {
            viewModel.onQuery(it)
        }
        viewFacade.prepareSearchView(-1, -1, -1)
        viewFacade.collapseOnBack(
            menuItem, requireActivity(), viewLifecycleOwner
        ) { onBackHandled ->
            val layoutParams =
                requireView().findViewById<CollapsingListToolbar>(R.id.list_toolbar).appbarLayoutParams
            // When the callback reports true, clearing the scroll flags keeps the toolbar fixed.
            // On false, scroll plus enter-always let it hide while scrolling and reappear as soon
            // as the list scrolls back.
            if (onBackHandled) {
                layoutParams.scrollFlags = 0
            } else {
                layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
            }
        }
    }

    /**
     * The suppression covers systemUiVisibility. Coloring the status bar needs the system-bars
     * flag, and it changes the activity's window, which nothing here restores.
     */
    @Suppress("DEPRECATION")
    private fun prepareStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = requireActivity().window
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = requireContext().loadColor(R.color.apple)
                decorView.systemUiVisibility = 0
            }
        }
    }

    /**
     * Observation is tied to viewLifecycleOwner, so it stops with the view. loadAll runs every
     * time the view state is restored, including when the view is recreated after returning from
     * another destination.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, this::renderViewState)
        viewModel.loadAll()
    }


    private fun renderViewState(viewState: ArticleListViewState) {
        // Copying with toMutableList hands submitList a new list instance for every state.
        val articles = viewState.articles.toMutableList()
        requireView().findViewById<ArticleList>(R.id.article_list_recycler_view).submitList(articles)

        // The list view stays visible in both cases; only the message's visibility follows whether
        // the state holds any articles.
        if (articles.isEmpty()) {
            requireView().findViewById<TextView>(R.id.articles_empty_list).showView()
        } else {
            requireView().findViewById<TextView>(R.id.articles_empty_list).hideView()
        }
    }

}
