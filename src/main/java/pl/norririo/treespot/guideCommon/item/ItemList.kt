package pl.norririo.treespot.guideCommon.item

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.treespot.treespotCommon.language.NamedItemCallback

open class ItemList<T : BaseItem>(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private lateinit var listAdapter: DifferentialListAdapter<T, BaseViewHolder<T>>

    fun initialize(manager: ViewHolderManager, layoutManager: LayoutManager, snapHelper: SnapHelper? = null) {
        listAdapter = DifferentialListAdapter(manager, NamedItemCallback())
        this.layoutManager = layoutManager
        adapter = listAdapter
        snapHelper?.attachToRecyclerView(this)
    }

    fun onRowClickedListener(listener: (T) -> Unit) {
        listAdapter.onRowClicked = { row, _, _ -> listener(row) }
    }

    fun submitList(items: List<T>) = listAdapter.submitList(items)
}
