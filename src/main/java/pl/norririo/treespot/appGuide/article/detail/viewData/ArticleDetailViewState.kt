/*
 * Immutable state holding an optional article detail, success, error and loading flags, and an
 * optional distance; every field defaults to null or false.
 */
package pl.norririo.treespot.appGuide.article.detail.viewData

import pl.norririo.library.units_library.distance.Meter
import pl.norririo.treespot.guideCommon.article.ArticleDetail

data class ArticleDetailViewState(
    val articleDetail: ArticleDetail? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val distanceFromUser: Meter? = null
)
