/*
 * Adapts a Category.Parent to the expandable-list Parent interface, wrapping its children once at
 * construction.
 */
package pl.norririo.treespot.appGuide.place.category.view

import com.bignerdranch.expandablerecyclerview.model.Parent
import pl.norririo.treespot.guideCommon.category.Category

class CategoryHierarchyParent(val parent: Category.Parent) : Parent<CategoryHierarchyChild> {
    val children: List<CategoryHierarchyChild> = parent.children.map { CategoryHierarchyChild(it) }

    /**
     * Returns a fresh mutable copy on each call, so changes to it never alter children.
     */
    override fun getChildList(): List<CategoryHierarchyChild> = children.toMutableList()

    /**
     * Every parent starts collapsed, whatever parent.isExpanded holds.
     */
    override fun isInitiallyExpanded(): Boolean = false
}
