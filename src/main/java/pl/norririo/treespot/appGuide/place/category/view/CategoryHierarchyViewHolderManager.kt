/*
 * Supplies view holders for the category list. Every parent shares one view type and every child
 * another, and both inflate the same row_category layout. Parent holders also receive the category
 * type and an Int click callback. Both kinds are handed the manager's adapter when created.
 */
package pl.norririo.treespot.appGuide.place.category.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bignerdranch.expandablerecyclerview.model.Parent
import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

class CategoryHierarchyViewHolderManager(
    val categoryType: CategoryType,
    layoutInflater: LayoutInflater,
    val onClick: (Int) -> Unit
) : ExpandableViewHolderManager<CategoryHierarchyParent, CategoryHierarchyChild>(layoutInflater) {

    /**
     * Constant 0 for every parent and 1 for every child, so RecyclerView keeps parent rows and
     * child rows in separate recycling pools.
     */
    override fun getParentType(parentPosition: Int, parent: Parent<CategoryHierarchyChild>): Int =
        0

    override fun getChildType(
        parentPosition: Int,
        childPosition: Int,
        child: CategoryHierarchyChild
    ): Int =
        1

    override fun createChildViewHolder(
        viewType: Int,
        parent: ViewGroup
    ): BaseChildViewHolder<CategoryHierarchyParent, CategoryHierarchyChild> =
        CategoryChildViewHolder(layoutInflater.inflate(R.layout.row_category, parent, false))
            .also { it.itemAdapter = this.adapter }

    override fun createParentViewHolder(
        viewType: Int,
        parent: ViewGroup
    ): BaseParentViewHolder<CategoryHierarchyParent, CategoryHierarchyChild> =
        CategoryParentViewHolder(
            categoryType,
            layoutInflater.inflate(R.layout.row_category, parent, false),
            onClick = { onClick(it) }
        )
            .also { it.itemAdapter = this.adapter }
}
