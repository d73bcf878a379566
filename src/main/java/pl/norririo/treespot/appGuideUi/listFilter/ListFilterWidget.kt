package pl.norririo.treespot.appGuideUi.listFilter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import pl.norririo.library.units_library.time.Minute
import pl.norririo.treespot.appGuideUi.R
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

class ListFilterWidget(
    private val listFilterView: ListFilterView,
    private val itemModifiers: LiveData<List<ItemModifier>>
) {

    fun startListening(owner: LifecycleOwner) {
        itemModifiers.observe(owner) { modifiers ->
            listFilterView.showChips(modifiers.mapNotNull(::label))
        }
    }

    private fun label(modifier: ItemModifier): String? {
        val context = listFilterView.context
        return when (modifier) {
            is ItemModifier.CategoryIds -> modifier.ids.takeIf { it.isNotEmpty() }
                ?.let { context.getString(R.string.widget_chip_categories, it.size) }
            is ItemModifier.Recommended -> context.getString(R.string.widget_chip_recommended)
                .takeIf { modifier.onlyRecommended }
            is ItemModifier.Favourites -> context.getString(R.string.widget_chip_favourites)
            is ItemModifier.Duration -> "${modifier.from.toString(Minute.textMinuteFormatter)} – " +
                    modifier.to.toString(Minute.textMinuteFormatter)
            is ItemModifier.Query -> modifier.text.takeIf { it.isNotBlank() }?.let { "\"$it\"" }
            else -> null
        }
    }
}
