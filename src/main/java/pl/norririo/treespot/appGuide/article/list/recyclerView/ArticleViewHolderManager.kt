/*
 * Creates the holders for article rows, inflated from the row layout, for the list's RecyclerView.
 */
package pl.norririo.treespot.appGuide.article.list.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.appGuide.R

class ArticleViewHolderManager : ViewHolderManager() {
    /**
     * attachToRoot is false because the RecyclerView adds the row itself.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        ArticleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_article, parent, false))
}
