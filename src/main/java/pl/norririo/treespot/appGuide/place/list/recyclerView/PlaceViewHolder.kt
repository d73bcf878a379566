/*
 * Binds one Place to a row of the place list: its image, its name and its distance, each filled by
 * a shared helper into views looked up in the row.
 */
package pl.norririo.treespot.appGuide.place.list.recyclerView

import android.view.View
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuideUi.item.loadItemImage
import pl.norririo.treespot.appGuideUi.item.loadItemName
import pl.norririo.treespot.appGuideUi.item.loadLocation
import pl.norririo.treespot.guideCommon.place.Place

class PlaceViewHolder(itemView: View) : BaseViewHolder<Place>(itemView) {

    /**
     * The views are found by id on every bind, and the position argument is not used.
     */
    override fun bind(position: Int, entity: Place) {
        loadItemImage(entity, itemView.findViewById(R.id.item_image))
        loadItemName(entity, itemView.findViewById(R.id.item_name))
        loadLocation(entity, itemView.findViewById(R.id.item_distance_text), itemView.findViewById(R.id.item_distance_arrow))
    }
}
