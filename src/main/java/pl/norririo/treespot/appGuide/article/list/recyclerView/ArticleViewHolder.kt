/*
 * Binds one Article into a list row by filling the row's image and name views through the shared
 * item loaders.
 */
package pl.norririo.treespot.appGuide.article.list.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuideUi.item.loadItemImage
import pl.norririo.treespot.appGuideUi.item.loadItemName
import pl.norririo.treespot.guideCommon.article.Article

class ArticleViewHolder(itemView: View) : BaseViewHolder<Article>(itemView) {
    /**
     * Both views are looked up by id on each bind, and position is ignored, so a row's content
     * depends only on its entity.
     */
    override fun bind(position: Int, entity: Article) {
        loadItemImage(entity, itemView.findViewById<ImageView>(R.id.item_image))
        loadItemName(entity, itemView.findViewById<TextView>(R.id.item_name))
    }
}
