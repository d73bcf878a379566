/*
 * Adapts a list of expandable parents and their children to RecyclerView through a manager that
 * supplies view types and view holders. When built, the adapter registers itself on the manager.
 * It encodes the manager's type numbers so that parent and child types never collide. It passes
 * creation and binding on to the manager's holders, and gives each child holder its parent as
 * well.
 */
package pl.norririo.library.lists.recyclerView.expandable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.bignerdranch.expandablerecyclerview.model.Parent

abstract class BaseParentViewHolder<P : Parent<C>, C>(itemView: View) : ParentViewHolder<P, C>(itemView) {
    abstract fun bind(position: Int, parent: P)
}

abstract class BaseChildViewHolder<P, C>(itemView: View) : ChildViewHolder<C>(itemView) {
    abstract fun bind(parentPosition: Int, childPosition: Int, parent: P, child: C)
}

abstract class ExpandableViewHolderManager<P : Parent<C>, C>(val layoutInflater: LayoutInflater) {

    /**
     * Null until a BaseExpandableRecyclerAdapter is built with this manager.
     */
    var adapter: BaseExpandableRecyclerAdapter<P, C>? = null

    /**
     * Returns the manager's own type numbers; the adapter encodes and decodes them, so parent and
     * child types may overlap.
     */
    abstract fun getParentType(parentPosition: Int, parent: Parent<C>): Int

    abstract fun getChildType(parentPosition: Int, childPosition: Int, child: C): Int

    abstract fun createChildViewHolder(viewType: Int, parent: ViewGroup): BaseChildViewHolder<P, C>

    abstract fun createParentViewHolder(viewType: Int, parent: ViewGroup): BaseParentViewHolder<P, C>
}

class BaseExpandableRecyclerAdapter<P : Parent<C>, C>(
    parents: MutableList<P>,
    private val viewHolderManager: ExpandableViewHolderManager<P, C>
) : ExpandableRecyclerAdapter<P, C, BaseParentViewHolder<P, C>, BaseChildViewHolder<P, C>>(parents) {

    init {
        // Gives manager code a way to reach the adapter that uses it.
        viewHolderManager.adapter = this
    }

    /**
     * Parent types become even codes: manager type 3 becomes 6.
     */
    override fun getParentViewType(parentPosition: Int): Int =
        viewHolderManager.getParentType(parentPosition, parentList[parentPosition]) * 2

    /**
     * Child types become odd codes: manager type 3 becomes 7, so it can't clash with parent type
     * 3.
     */
    override fun getChildViewType(parentPosition: Int, childPosition: Int): Int =
        viewHolderManager.getChildType(
            parentPosition, childPosition, parentList[parentPosition].childList[childPosition]
        ) * 2 + 1

    /**
     * Even codes mark parents: 6 % 2 is 0, while 7 % 2 is 1, a child.
     */
    override fun isParentViewType(viewType: Int): Boolean = viewType % 2 == 0

    /**
     * Halving recovers the manager's type: 6 / 2 = 3.
     */
    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): BaseParentViewHolder<P, C> =
        viewHolderManager.createParentViewHolder(viewType / 2, parentViewGroup)

    /**
     * Integer division drops the child's added 1: 7 / 2 = 3.
     */
    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): BaseChildViewHolder<P, C> =
        viewHolderManager.createChildViewHolder(viewType / 2, childViewGroup)

    override fun onBindParentViewHolder(parentViewHolder: BaseParentViewHolder<P, C>, parentPosition: Int, parent: P) =
        parentViewHolder.bind(parentPosition, parent)

    /**
     * The child holder also gets its parent, looked up by position in parentList.
     */
    override fun onBindChildViewHolder(
        childViewHolder: BaseChildViewHolder<P, C>,
        parentPosition: Int,
        childPosition: Int,
        child: C & Any
    ) = childViewHolder.bind(parentPosition, childPosition, parentList[parentPosition], child)
}
