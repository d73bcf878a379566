/*
 * Binds one parent row of the category hierarchy, which shows an image and a name and reports taps
 * by category id. Its image source depends on both the row's id and the category type given at
 * construction.
 */
package pl.norririo.treespot.appGuide.place.category.view

import android.view.View
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

internal class CategoryParentViewHolder(
    val categoryType: CategoryType,
    itemView: View,
    val onClick: (id: Int) -> Unit
) : BaseParentViewHolder<CategoryHierarchyParent, CategoryHierarchyChild>(itemView) {

    var itemAdapter: BaseExpandableRecyclerAdapter<CategoryHierarchyParent, CategoryHierarchyChild>? =
        null

    override fun bind(position: Int, parent: CategoryHierarchyParent) {
        val parentCategory = parent.parent
        // A parent with id -1 has no icon of its own, so it gets a bundled drawable. Places use
        // one drawable, and every other type uses the trips drawable.
        if (parentCategory.id == -1) {
            if (categoryType == CategoryType.PLACE) {
                Photo
                    .Resource(R.drawable.all_places)
                    .load(itemView)
                    .loadInto(itemView.findViewById(R.id.item_category_image))
            } else {
                Photo
                    .Resource(R.drawable.drawer_trips)
                    .load(itemView)
                    .loadInto(itemView.findViewById(R.id.item_category_image))
            }
        } else {
            // Any other parent uses its own icon at medium size.
            parentCategory.getIconPhoto(ImageSize.MEDIUM)
                .load(itemView)
                .loadInto(itemView.findViewById(R.id.item_category_image))
        }
        itemView.findViewById<TextView>(R.id.item_name).text = parentCategory.name

        // The listener is set again on every bind, so a recycled holder reports the id of the row
        // it currently shows rather than one it showed earlier.
        itemView.onClick {
            onClick.invoke(parent.parent.id)
        }
    }
}
