package pl.norririo.treespot.appGuideUi.listFilter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.appGuideUi.R

class ListFilterView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.view_list_filter, this)
    }

    fun setOnOpenFilterClick(listener: () -> Unit) {
        findViewById<View>(R.id.widget_filter_open).onClick(listener)
    }

    fun showChips(labels: List<String>) {
        val chips = findViewById<ChipGroup>(R.id.widget_filter_chips)
        chips.removeAllViews()
        labels.forEach { chips.addView(Chip(context).apply { text = it }) }
    }
}
