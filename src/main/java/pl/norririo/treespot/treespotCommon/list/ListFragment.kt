/*
 * Base fragment for lists. Once the view exists, it asks the subclass for a view holder manager,
 * builds an adapter from it, routes row clicks to onRowClicked and hands the adapter to
 * prepareRecyclerView, in that order.
 */
package pl.norririo.treespot.treespotCommon.list

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter

abstract class ListFragment<T, VH : BaseViewHolder<T>>(@LayoutRes layoutRes: Int) : Fragment(layoutRes) {

    /**
     * Set anew on every view creation; reading it before the first onViewCreated throws, as with
     * any unset lateinit.
     */
    lateinit var adapter: DifferentialListAdapter<T, VH>
        private set

    abstract fun onRowClicked(row: T, viewType: Int, position: Int)

    abstract fun createViewHolderManager(): ViewHolderManager

    abstract fun createAdapter(viewHolderManager: ViewHolderManager): DifferentialListAdapter<T, VH>

    abstract fun prepareRecyclerView(adapter: DifferentialListAdapter<T, VH>)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = createAdapter(createViewHolderManager()).also { it.onRowClicked = ::onRowClicked }
        prepareRecyclerView(adapter)
    }
}
