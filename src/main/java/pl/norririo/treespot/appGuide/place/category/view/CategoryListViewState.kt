/*
 * Starts in loading with no categories.
 */
package pl.norririo.treespot.appGuide.place.category.view

import pl.norririo.treespot.guideCommon.category.Category

internal data class CategoryListViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val categories: List<Category> = emptyList()
)
