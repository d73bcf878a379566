/*
 * Base view model for item lists built from SQL. Subclasses supply the default modifiers, a
 * builder and the two suspend loaders. This class keeps the current modifiers, publishes them as
 * LiveData and launches loads in viewModelScope. Every modifier change goes through
 * loadWithModifiers, so the stored list, the LiveData and the load stay in step, and onQuery only
 * swaps the Query entry.
 */
package pl.norririo.treespot.guideCommon.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/** A list of items loaded with SQL built from the current modifiers. */
abstract class SqlItemListViewModel<T, B> : ViewModel() {

    abstract val defaultModifiers: List<ItemModifier>

    abstract fun createNewSqlBuilder(): B

    abstract suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>)

    abstract suspend fun loadItems(sql: RawSql)

    private val functionBlock = LoggingFunctionBlock()
    private var loadJob: Job? = null

    var currentModifiers: List<ItemModifier> = emptyList()
        private set

    private val mutableItemModifierData = MutableLiveData<List<ItemModifier>>()
    val itemModifierData: LiveData<List<ItemModifier>> = mutableItemModifierData

    /**
     * Keys that have already run are skipped; DataTest runs a, a, b and counts two runs.
     */
    fun executeOnce(key: String, block: () -> Unit) = functionBlock.executeOnce(key, block)

    fun loadWithModifiers(vararg modifiers: ItemModifier) = loadWithModifiers(modifiers.toList())

    fun loadWithModifiers(modifiers: List<ItemModifier>) {
        currentModifiers = modifiers
        // Setting value needs the main thread, so callers must be on it.
        mutableItemModifierData.value = modifiers
        viewModelScope.launch { executeLoadWithModifiers(modifiers) }
    }

    /** Replaces the search query among the current modifiers and loads again. */
    fun onQuery(query: String) {
        // An empty query yields no modifier, so the old Query is dropped and none is added; "świd"
        // becomes one Query placed after the other modifiers.
        val queryModifier = listOfNotNull(query.takeIf(String::isNotEmpty)?.let(ItemModifier::Query))
        loadWithModifiers(currentModifiers.filterNot { it is ItemModifier.Query } + queryModifier)
    }

    /** Loads [sql]'s items; a load still running is cancelled, so the last one wins. */
    fun loadItemsAsync(sql: RawSql) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch { loadItems(sql) }
    }
}
