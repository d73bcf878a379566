/*
 * Maps a finished article load onto the list's view state.
 */
package pl.norririo.treespot.appGuide.article.list.view

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.article.Article

sealed class ArticleListViewResult : ViewResult<ArticleListViewState> {

    class ArticlesLoaded(private val articles: List<Article>) : ArticleListViewResult() {
        /**
         * Replaces the previous list outright rather than appending to it.
         */
        override fun toViewState(lastState: ArticleListViewState): ArticleListViewState =
            lastState.copy(articles = articles)
    }
}
