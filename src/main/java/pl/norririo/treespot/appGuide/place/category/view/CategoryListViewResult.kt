/*
 * Describes how a successful category load changes the list's view state.
 */
package pl.norririo.treespot.appGuide.place.category.view

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.category.Category

internal sealed class CategoryListViewResult : ViewResult<CategoryListViewState> {
    class CategoriesLoaded(val categories: List<Category>) : CategoryListViewResult() {

        /**
         * copy keeps any field not listed from the previous state and switches the state from
         * loading to success.
         */
        override fun toViewState(lastState: CategoryListViewState): CategoryListViewState {
            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                categories = categories
            )
        }

    }
}
