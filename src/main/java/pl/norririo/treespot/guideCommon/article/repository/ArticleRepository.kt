package pl.norririo.treespot.guideCommon.article.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.framework.treespot_database.TreespotDatabaseManager.query
import pl.norririo.framework.treespot_database.int
import pl.norririo.framework.treespot_database.photo
import pl.norririo.framework.treespot_database.string
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.ArticleDetail
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.repository.getMultimedia
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

class ArticleRepository {

    suspend fun getArticles(sql: RawSql): List<Article> = withContext(Dispatchers.IO) {
        query(sql) { Article(ItemId(it.int("id")), it.string("name"), it.photo()) }
    }

    suspend fun getArticleDetail(id: ItemId): ArticleDetail = getDetail("id", "${id.value}")

    suspend fun getArticleDetailBySlug(slug: String): ArticleDetail = getDetail("slug", slug)

    private suspend fun getDetail(column: String, value: String) = withContext(Dispatchers.IO) {
        query(RawSql("SELECT id, name, description FROM item WHERE $column = ?", arrayOf(value))) {
            ArticleDetail(it.string("name"), HtmlDescription(it.string("description")), getMultimedia(ItemId(it.int("id"))))
        }.first()
    }
}
