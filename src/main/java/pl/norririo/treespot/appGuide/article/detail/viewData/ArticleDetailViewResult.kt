/*
 * Results of loading an article detail; each one maps the last view state to the next.
 */
package pl.norririo.treespot.appGuide.article.detail.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.article.ArticleDetail

sealed class ArticleDetailViewResult : ViewResult<ArticleDetailViewState> {

    class OnArticleLoaded(private val articleDetail: ArticleDetail) : ArticleDetailViewResult() {
        /**
         * Shows success and clears the error and loading flags.
         */
        override fun toViewState(lastState: ArticleDetailViewState): ArticleDetailViewState =
            lastState.copy(articleDetail = articleDetail, showSuccess = true, showError = false, showLoading = false)
    }

    class ErrorOccured(val reason: RequestFailure) : ArticleDetailViewResult() {
        /**
         * An article from an earlier load stays in the state; only the flags change.
         */
        override fun toViewState(lastState: ArticleDetailViewState): ArticleDetailViewState =
            lastState.copy(showSuccess = false, showError = true, showLoading = false)
    }
}
