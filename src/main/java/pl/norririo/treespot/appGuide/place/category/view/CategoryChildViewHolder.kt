/*
 * Shows one child category row of the expandable category list by writing the child's name into
 * the row's item_name text view.
 */
package pl.norririo.treespot.appGuide.place.category.view

import android.view.View
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.treespot.appGuide.R

class CategoryChildViewHolder(
    itemView: View,
) : BaseChildViewHolder<CategoryHierarchyParent, CategoryHierarchyChild>(itemView) {
    /**
     * Set by CategoryHierarchyViewHolderManager right after the holder is created; bind does not
     * read it.
     */
    var itemAdapter: BaseExpandableRecyclerAdapter<CategoryHierarchyParent, CategoryHierarchyChild>? = null

    override fun bind(
        parentPosition: Int,
        childPosition: Int,
        parent: CategoryHierarchyParent,
        child: CategoryHierarchyChild
    ) {
        val category = child.child
        // Looks up the TextView on every bind instead of caching it.
        itemView.findViewById<TextView>(R.id.item_name).text = category.name
    }
}
