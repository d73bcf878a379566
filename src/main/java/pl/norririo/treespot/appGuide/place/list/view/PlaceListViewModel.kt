/*
 * Loads places for a list screen and turns each load into view state. A load request picks item
 * modifiers, and executeLoadWithModifiers hands them to inHandler. inHandler builds SQL from a
 * fresh builder and passes the RawSql to loadItemsAsync. loadItems then queries the repository,
 * lets outHandler adjust the rows using currentModifiers, and pushes the result into resultData.
 * The init block folds each result into stateData.
 */
package pl.norririo.treespot.appGuide.place.list.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import pl.norririo.framework.guide.repository.CategoryRepository
import pl.norririo.framework.treespot_database.sqlBuilder.CategorySqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.appGuide.place.list.viewData.PlaceListViewResult
import pl.norririo.treespot.appGuide.place.list.viewData.PlaceListViewState
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

class PlaceListViewModel(private val placeRepository: PlaceRepository) : SqlItemListViewModel<Place, ItemSqlBuilder>() {

    /**
     * Only loadItems writes here, and the scan started in init reads it, so every state change
     * comes from a result.
     */
    private val resultData = MutableLiveData<PlaceListViewResult>()
    private val mutableStateData = MediatorLiveData<PlaceListViewState>()

    val stateData: LiveData<PlaceListViewState> = mutableStateData

    /**
     * loadAll spreads these as its modifiers, so an unfiltered load sorts only by weight with the
     * false flag.
     */
    override val defaultModifiers: List<ItemModifier> = listOf(ItemModifier.Sort.Weight(false))
    /**
     * This handler works on the list that was already loaded, after the SQL query has run.
     */
    private val outHandler = ListPositionableItemModifierHandler<Place>()
    private val inHandler = SqlItemModifierHandler(
        { createNewSqlBuilder() },
        { sql: RawSql -> loadItemsAsync(sql) }
    )

    init {
        // The scan starts from an empty PlaceListViewState and folds each new result into the
        // previous state.
        mutableStateData.scanMap(PlaceListViewState(), resultData, ::mapResultToViewState)
    }

    /**
     * Each call returns a new builder, so every modifier pass starts from the same base query.
     */
    override fun createNewSqlBuilder(): ItemSqlBuilder = ItemSqlBuilder()
        .filterByType(placeListSqlTypeFilter)
        .withSimple()
        .withPostalCode()
        .withCity()

    fun loadOnlyRecommended() {
        // Each loader uses its own key, so one having run does not stop another.
        executeOnce("recommended") {
            loadWithModifiers(
                ItemModifier.Recommended(true),
                ItemModifier.Sort.Name(true)
            )
        }
    }

    fun loadWithCategoryId(categoryId: Int) {
        // -1 loads every place with the default modifiers; any other id loads the category with its
        // children. Both run once, so a confirmed filter holds when the view is rebuilt.
        if (categoryId == -1) {
            loadAll()
        } else executeOnce("loadWithCategoryId") {
            val categoryIds = mutableListOf<Int>()
            val sql = CategorySqlBuilder().filterById { FilterOption.EQ(it, categoryId) }.buildSql()
            val repository = CategoryRepository()
            // blockingForEach waits until the repository has emitted every category. If it emits
            // ids 5, 7 and 9, the modifier gets [5, 7, 9].
            repository.getAndConvertCategoriesWithChild(sql).blockingForEach {
                categoryIds.add(it.id)
            }
            loadWithModifiers(
                ItemModifier.CategoryIds(categoryIds),
                ItemModifier.Sort.Weight(true)
            )
        }
    }

    fun loadAll() {
        executeOnce("loadAll") {
            loadWithModifiers(*defaultModifiers.toTypedArray())
        }
    }

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        inHandler.handle(modifiers)
    }

    override suspend fun loadItems(sql: RawSql) {
        val result = placeRepository.getPlaces(sql)
        // Post-processing uses currentModifiers rather than a list passed into this method.
        val modifiedPlaces = outHandler.handle(currentModifiers, result)
        resultData.changeValue(PlaceListViewResult.PlacesLoaded(modifiedPlaces))
    }

    private fun mapResultToViewState(lastState: PlaceListViewState, result: PlaceListViewResult): PlaceListViewState {
        // The result decides how it changes the previous state.
        return result.toViewState(lastState)
    }
}
