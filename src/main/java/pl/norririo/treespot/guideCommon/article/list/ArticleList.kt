package pl.norririo.treespot.guideCommon.article.list

import android.content.Context
import android.util.AttributeSet
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.item.ItemList

class ArticleList(context: Context, attrs: AttributeSet?) : ItemList<Article>(context, attrs)
