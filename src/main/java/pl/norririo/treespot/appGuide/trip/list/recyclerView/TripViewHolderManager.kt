package pl.norririo.treespot.appGuide.trip.list.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.appGuide.R

class TripViewHolderManager : ViewHolderManager() {
    override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        TripViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_trip, parent, false))
}
