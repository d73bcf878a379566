/*
 * Loads one article's detail from ArticleRepository and exposes the resulting screen state as
 * read-only LiveData. loadArticle posts each outcome, a loaded article or a wrapped failure, into
 * resultData. The scanMap wiring made in init folds every result into the previous state, starting
 * from a default ArticleDetailViewState, and feeds mutableStateData. The fragment observes only
 * stateData.
 */
package pl.norririo.treespot.appGuide.article.detail.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.appGuide.article.detail.viewData.ArticleDetailViewResult
import pl.norririo.treespot.appGuide.article.detail.viewData.ArticleDetailViewState
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.item.ItemId

class ArticleDetailViewModel(private val repository: ArticleRepository) : BaseCoroutineViewModel() {

    /**
     * Guards loadArticle through executeOnce under a fixed key.
     */
    private val functionBlock = LoggingFunctionBlock()

    /**
     * Stream of raw load outcomes; the view reads state derived from it, never this stream
     * directly.
     */
    private val resultData = MutableLiveData<ArticleDetailViewResult>()

    private val mutableStateData: MediatorLiveData<ArticleDetailViewState> = MediatorLiveData()
    val stateData: LiveData<ArticleDetailViewState> = mutableStateData

    init {
        // This is wired in init so that results posted by any later loadArticle call are already
        // folded into state.
        mutableStateData.scanMap(
            initialState = ArticleDetailViewState(),
            resultLiveData = resultData,
            sumWithLastState = ::mapResultToViewState
        )
    }

    private fun mapResultToViewState(
        lastState: ArticleDetailViewState,
        result: ArticleDetailViewResult
    ): ArticleDetailViewState {
        // Each result type decides how the new state is derived from the last one.
        return result.toViewState(lastState)
    }

    fun loadArticle(itemId: ItemId) {
        functionBlock.executeOnce("loadArticle") {
            // Runs in the coroutine scope provided by BaseCoroutineViewModel.
            launch {
                try {
                    val result = repository.getArticleDetail(itemId)
                    resultData.changeValue(ArticleDetailViewResult.OnArticleLoaded(result))
                } catch (reason: Throwable) {
                    resultData.changeValue(
                        ArticleDetailViewResult.ErrorOccured(
                            reason = RequestFailure(reason)
                        )
                    )
                }
            }
        }
    }
}
