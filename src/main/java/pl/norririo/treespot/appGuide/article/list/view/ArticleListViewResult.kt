package pl.norririo.treespot.appGuide.article.list.view

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.article.Article

/**
 * Results that fold into ArticleListViewState.
 */
sealed class ArticleListViewResult : ViewResult<ArticleListViewState> {

    /** Carries articles, despite its name. */
    class PlacesLoaded(private val articles: List<Article>) : ArticleListViewResult() {
        override fun toViewState(lastState: ArticleListViewState): ArticleListViewState =
            lastState.copy(article = articles)
    }
}
