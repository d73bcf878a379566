/*
 * Loads article items for a list screen and exposes them as accumulated view state. Loading goes
 * through inHandler, which is given createNewSqlBuilder and loadItemsAsync to build and run a
 * query for the requested modifiers. loadItems fetches the articles from the repository, applies
 * currentModifiers to the list through outHandler, and posts an ArticlesLoaded result. The scanMap
 * set up in init folds each posted result into the previous ArticleListViewState, so observers of
 * stateData see a state built up from a default one.
 */
package pl.norririo.treespot.appGuide.article.list.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

class ArticleListViewModel(
    private val repository: ArticleRepository
) : SqlItemListViewModel<Article, ItemSqlBuilder>() {

    /**
     * Only loadItems writes here; stateData is derived from these results and is never set
     * directly.
     */
    private val resultData = MutableLiveData<ArticleListViewResult>()
    private val mutableStateData = MediatorLiveData<ArticleListViewState>()
    val stateData: LiveData<ArticleListViewState> = mutableStateData

    private val outHandler = ListItemModifierHandler<Article>()

    private val inHandler = SqlItemModifierHandler(
        createNewSqlBuilder = { createNewSqlBuilder() },
        loadItems = { loadItemsAsync(it) }
    )

    /**
     * Used by loadAll as the starting modifiers for the first load.
     */
    override val defaultModifiers: List<ItemModifier> = listOf(ItemModifier.Sort.Name(true))

    init {

        // Set up at construction, so the mediator is already folding resultData into state before
        // any load can post a result.
        mutableStateData.scanMap(
            initialState = ArticleListViewState(),
            resultLiveData = resultData,
            sumWithLastState = { state, result -> mapResultToViewState(state, result) }
        )
    }

    override fun createNewSqlBuilder(): ItemSqlBuilder {
        // Restricts the query to article items only
        return ItemSqlBuilder().filterByType { it.isArticle }.withSimple()
    }

    fun loadAll(){
        executeOnce("loadAll") {
            loadWithModifiers(defaultModifiers)
        }
    }

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        inHandler.handle(modifiers)
    }

    override suspend fun loadItems(sql: RawSql) {

        val articles = repository.getArticles(sql)

        // The fetched list is passed through the list-level modifier handler before it is
        // published.
        val modified = outHandler.handle(currentModifiers, articles)

        resultData.changeValue(ArticleListViewResult.ArticlesLoaded(modified))
    }

    private fun mapResultToViewState(
        lastState: ArticleListViewState,
        result: ArticleListViewResult
    ): ArticleListViewState{
        // Each result type decides how it changes the previous state.
        return result.toViewState(lastState)
    }

}
