/*
 * Loads trips for a list screen and exposes them as a view state. Each load method passes
 * ItemModifiers on; executeLoadWithModifiers gives them to inHandler, which builds SQL on a fresh
 * trip-only builder and sends it to loadItemsAsync. loadItems then queries the repository, lets
 * outHandler adjust the trips using currentModifiers, and posts a TripsLoaded result. resultData
 * feeds mutableStateData through scanMap, so each result is folded into the previous state.
 */
package pl.norririo.treespot.appGuide.trip.list.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import pl.norririo.framework.guide.repository.CategoryRepository
import pl.norririo.framework.treespot_database.ItemType
import pl.norririo.framework.treespot_database.sqlBuilder.CategorySqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.appGuide.trip.list.viewData.TripListViewResult
import pl.norririo.treespot.appGuide.trip.list.viewData.TripListViewState
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

class TripListViewModel(
    private val tripRepository: TripRepository
) : SqlItemListViewModel<Trip, ItemSqlBuilder>() {

    /**
     * Receives the builder factory and the loader as lambdas, so each modifier set starts from a
     * new trip-filtered builder.
     */
    private val inHandler = SqlItemModifierHandler(
        { createNewSqlBuilder() },
        { sql -> loadItemsAsync(sql) }
    )

    private val outHandler = ListPositionableItemModifierHandler<Trip>()

    override val defaultModifiers: List<ItemModifier> = listOf(ItemModifier.Sort.Name(true))

    private val resultData = MutableLiveData<TripListViewResult>()

    private val mutableStateData = MediatorLiveData<TripListViewState>()
    val stateData: LiveData<TripListViewState> = mutableStateData

    init {
        // Starts from an empty TripListViewState; each new result is combined with the last state
        // through mapResultToViewState.
        mutableStateData.scanMap(
            TripListViewState(),
            resultData,
            ::mapResultToViewState
        )
    }

    fun loadAll() {
        executeOnce("tripsLoading") {
            loadWithModifiers(defaultModifiers)
        }
    }

    fun loadWithCategoryId(categoryId: Int) {
        // -1 stands for no category: every trip is loaded
        if (categoryId == -1) {
            loadAll()
        } else executeOnce("loadWithCategoryId") {
            // Filled with the chosen category's id and its children's ids, so trips in
            // subcategories also match.
            val ids = mutableListOf<Int>()

            val sql = CategorySqlBuilder()
                .filterById { FilterOption.EQ(it, categoryId) }
                .buildSql()

            // blockingForEach waits until the stream completes, so ids is complete before the
            // modifiers are built from it.
            CategoryRepository()
                .getAndConvertCategoriesWithChild(sql)
                .blockingForEach { ids.add(it.id) }

            loadWithModifiers(
                ItemModifier.CategoryIds(ids),
                ItemModifier.Sort.Weight(true)
            )
        }
    }

    fun loadFavourites() {
        // Unlike the other loaders, this call is not wrapped in executeOnce.
        loadWithModifiers(ItemModifier.Favourites)
    }

    fun loadOnlyRecommended() {
        executeOnce("recommended") {
            loadWithModifiers(
                ItemModifier.Recommended(true),
                ItemModifier.Sort.Name(true)
            )
        }
    }

    override suspend fun loadItems(sql: RawSql) {
        // postValue lets this suspend function publish from a background thread.
        resultData.postValue(
            TripListViewResult.TripsLoaded(
                outHandler.handle(currentModifiers, tripRepository.getTrips(sql))
            )
        )
    }

    override fun createNewSqlBuilder(): ItemSqlBuilder {
        // The type filter keeps every query limited to trips, whatever modifiers are added later.
        return ItemSqlBuilder()
            .filterByType { FilterOption.EQ(it, ItemType.Trip.id) }
            .withSimple()
            .withTripAttributes()
    }

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        inHandler.handle(modifiers)
    }

    /**
     * The result decides how the previous state changes.
     */
    private fun mapResultToViewState(lastState: TripListViewState, result: TripListViewResult) =
        result.toViewState(lastState)

}
