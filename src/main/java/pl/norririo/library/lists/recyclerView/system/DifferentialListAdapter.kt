/*
 * A ListAdapter whose view types and holders come from a ViewHolderManager, with item changes
 * diffed by the given callback. Binding hands the item to the holder and sets a row click that
 * reports the item, the view type and the current position.
 */
package pl.norririo.library.lists.recyclerView.system

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

class DifferentialListAdapter<T, VH : BaseViewHolder<T>>(
    private val viewHolderManager: ViewHolderManager,
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffCallback) {

    var onRowClicked: ((row: T, viewType: Int, position: Int) -> Unit)? = null

    override fun getItemViewType(position: Int): Int = viewHolderManager.getViewType(position)

    /**
     * The cast is unchecked, so the manager must create holders of type VH for every type it
     * reports.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        viewHolderManager.createViewHolder(parent, viewType) as VH

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        holder.bind(position, item)
        // The item is the one captured at bind time, but bindingAdapterPosition is read at click
        // time, so it follows later moves and can be NO_POSITION (-1) while the row is being
        // removed.
        holder.itemView.setOnClickListener { onRowClicked?.invoke(item, holder.itemViewType, holder.bindingAdapterPosition) }
    }
}
