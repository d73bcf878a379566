/*
 * A base view holder that binds one entity at a position, and a factory that creates holders by
 * view type; every position has type 0 unless getViewType is overridden.
 */
package pl.norririo.library.lists.recyclerView.normal

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(position: Int, entity: T)
}

abstract class ViewHolderManager {
    abstract fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*>

    open fun getViewType(position: Int): Int = 0
}
