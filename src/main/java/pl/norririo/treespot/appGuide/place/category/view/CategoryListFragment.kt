/*
 * Shows a category list whose content depends on the category type passed in the fragment
 * arguments, either places or tourist trails. Once the view exists, the fragment colours the
 * status bar and links the toolbar's menu icon to the host activity's drawer. It then sets up the
 * list with a click handler that navigates by type, sets the toolbar title, and loads categories
 * from the repository in a coroutine. The loaded hierarchy is flattened into parent rows before it
 * is handed to the list.
 */
package pl.norririo.treespot.appGuide.place.category.view

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuideUi.toolbar.ApplicationToolbar
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.categoryType
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository

internal class CategoryListFragment : Fragment(R.layout.fragment_category_list) {

    /**
     * Resolved from Koin on first access, which happens inside the coroutine in setupCategories.
     */
    private val categoryRepository: CategoryRepository by inject()


    /**
     * Runs after onViewCreated each time a view is created, so the list setup and the data load
     * are repeated for every new view, such as after a return from the back stack.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setupCategories()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareStatusBar()
        prepareToolbar()
    }


    /**
     * The drawer opens only if the host activity implements DrawerMenuView; the safe cast makes
     * the tap do nothing in any other activity.
     */
    private fun prepareToolbar() {
        requireView()
            .findViewById<ApplicationToolbar>(R.id.category_list_toolbar)
            .findViewById<ImageView>(R.id.toolbar_menu_icon)
            .onClick { (requireActivity() as? DrawerMenuView)?.openMenu() }
    }

    private fun prepareStatusBar() {
        // Window.statusBarColor needs API 21, and the colour only shows when the window draws
        // system bar backgrounds, so the flag is added first. Setting systemUiVisibility to 0
        // clears every earlier visibility flag, including a light status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = requireActivity().window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = loadColor(context!!, R.color.apple)
            val decorView = window.decorView
            decorView.systemUiVisibility = 0
        }
    }

    private fun setupCategories() {
        // Throws if the fragment was created without arguments, so callers must always supply a
        // category type.
        val categoryType = arguments!!.categoryType
        // Any type other than PLACE goes to the trips feature; both routes pass only the clicked
        // category id.
        val viewHolderManager = CategoryHierarchyViewHolderManager(categoryType, layoutInflater) {
            if (categoryType == CategoryType.PLACE)
                findNavController().navigate(
                    R.id.action_categoryListFragment_to_feature_places,
                    Bundle().putCategoryId(it)
                )
            else
                findNavController().navigate(
                    R.id.action_categoryListFragment_to_feature_trips,
                    Bundle().putCategoryId(it)
                )
        }

        requireView()
            .findViewById<CategoryHierarchyList>(R.id.modifiers_categories_hierarchy)
            .initialize(viewHolderManager)

        requireView()
            .findViewById<ApplicationToolbar>(R.id.category_list_toolbar)
            .setTextTitleColorRes(R.color.white)

        if (categoryType == CategoryType.PLACE)
            requireView()
                .findViewById<ApplicationToolbar>(R.id.category_list_toolbar)
                .setTitle(getString(R.string.places))
        else
            requireView()
                .findViewById<ApplicationToolbar>(R.id.category_list_toolbar)
                .setTitle(getString(R.string.tourist_trails))

        // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
        // destroyed and the later requireView in renderCategories finds a live view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            renderCategories(when (val categories = categoryRepository.getCategories(categoryType)) {
                is CategoryHierarchy.Single -> {
                    // A single-level hierarchy is shown as parent rows only: each child becomes an
                    // expanded parent with an empty child list. For example, three categories
                    // produce three rows with nothing beneath them.
                    categories.childCategories.map { category ->
                        CategoryHierarchyParent(
                            Category.Parent(
                                id = category.id,
                                name = category.name,
                                type = category.type,
                                isExpanded = true,
                                childrenOpen = true,
                                children = listOf()
                            )
                        )
                    }
                }
                is CategoryHierarchy.Double -> categories.categories.map { parentCategory ->
                    CategoryHierarchyParent(
                        parentCategory
                    )
                }
            })

        }
    }

    private fun renderCategories(categories: List<CategoryHierarchyParent>) {
        requireView()
            .findViewById<CategoryHierarchyList>(R.id.modifiers_categories_hierarchy)
            .renderCategories(categories)
    }


}
