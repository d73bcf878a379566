/*
 * Diff rules for item lists: two rows are the same item when their ids match, and unchanged only
 * when the whole items are equal.
 */
package pl.norririo.treespot.treespotCommon.language

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import pl.norririo.treespot.guideCommon.item.BaseItem

class NamedItemCallback<T : BaseItem> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
