/*
 * Creates place rows from row_place, whatever the view type.
 */
package pl.norririo.treespot.appGuide.place.list.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.appGuide.R

class PlaceViewHolderManager : ViewHolderManager() {
    /**
     * attachToRoot is false because the RecyclerView adds the view itself; parent is still passed
     * so the row gets its layout params.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        PlaceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_place, parent, false))
}
