/*
 * Builds the Koin module for the guide feature: repositories as single instances and view models
 * through Koin's viewModel definition. Each constructor argument comes from get(), which is
 * resolved by type from the definitions registered in the Koin graph. If a requested type has no
 * definition, resolution fails when the view model is first requested.
 */
package pl.norririo.treespot.appGuide.moduleConfiguration

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.treespot.appGuide.article.detail.view.ArticleDetailViewModel
import pl.norririo.treespot.appGuide.article.list.view.ArticleListViewModel
import pl.norririo.treespot.appGuide.location.locationButton.UserLocationViewModel
import pl.norririo.treespot.appGuide.map.cumulative.CumulativeMapViewModel
import pl.norririo.treespot.appGuide.map.cumulative.MapModifiersViewModel
import pl.norririo.treespot.appGuide.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.appGuide.place.list.modifiers.PlaceModifiersViewModel
import pl.norririo.treespot.appGuide.place.list.view.PlaceListViewModel
import pl.norririo.treespot.appGuide.trip.detail.content.TripContentViewModel
import pl.norririo.treespot.appGuide.trip.list.modifiers.TripModifiersViewModel
import pl.norririo.treespot.appGuide.trip.list.view.TripListViewModel
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

object GuideModule {
    /**
     * Each call builds a fresh Module; its definitions are registered only when that module is
     * loaded into Koin.
     */
    operator fun invoke(): Module = module {
        // A single gives one instance per Koin context. It is created on first request and shared
        // by every view model below that asks for its type.
        single { ArticleRepository() }
        single { PlaceRepository() }
        single { TripRepository() }
        single { CategoryRepository() }
        single { ModifierRepresentationRepository() }

        // viewModel instances live in the ViewModelStore of the requester, so fragments using
        // navGraphViewModel with the same graph id share one instance.
        viewModel { ArticleDetailViewModel(get()) }
        viewModel { ArticleListViewModel(get()) }
        viewModel { PlaceListViewModel(get()) }
        viewModel { PlaceDetailViewModel(get()) }
        viewModel { PlaceModifiersViewModel(get()) }
        viewModel { TripListViewModel(get()) }
        viewModel { TripContentViewModel(get()) }
        viewModel { TripModifiersViewModel(get()) }
        viewModel { MapModifiersViewModel(get()) }
        // Both get() calls are resolved by the type of the matching constructor parameter.
        viewModel { CumulativeMapViewModel(get(), get()) }
        viewModel { UserLocationViewModel() }
    }
}
