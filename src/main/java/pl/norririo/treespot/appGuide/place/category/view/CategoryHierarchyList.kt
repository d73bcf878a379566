/*
 * A RecyclerView that shows place categories as an expandable list. initialize must run first: it
 * creates the adapter from the given view holder manager and attaches a vertical
 * LinearLayoutManager. renderCategories then replaces the adapter's parents with the given list,
 * headed by an extra all entry.
 */
package pl.norririo.treespot.appGuide.place.category.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.treespot.appGuideUi.R
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category

class CategoryHierarchyList(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    /**
     * Reading it before initialize throws UninitializedPropertyAccessException, so
     * renderCategories depends on initialize having run.
     */
    protected lateinit var itemAdapter: BaseExpandableRecyclerAdapter<CategoryHierarchyParent, CategoryHierarchyChild>

    fun initialize(viewHolderManager: ExpandableViewHolderManager<CategoryHierarchyParent, CategoryHierarchyChild>) {
        itemAdapter = BaseExpandableRecyclerAdapter(mutableListOf(), viewHolderManager)
        layoutManager = LinearLayoutManager(context)
        adapter = itemAdapter
    }

    fun renderCategories(categories: List<CategoryHierarchyParent>) {
        // Synthetic parent labelled with the all string, with -1 as its first argument, collapsed
        // and without children.
        val all = CategoryHierarchyParent(
            Category.Parent(
                -1,
                resources.getString(R.string.all),
                type = CategoryType.PLACE,
                isExpanded = false,
                childrenOpen = false,
                emptyList()
            )
        )
        // Copies the input before inserting, so the caller's list is untouched; for two
        // categories, the adapter gets three parents, with all at index 0.
        itemAdapter.setParentList(categories.toMutableList().apply { this.add(0, all) }, false)
    }

}
