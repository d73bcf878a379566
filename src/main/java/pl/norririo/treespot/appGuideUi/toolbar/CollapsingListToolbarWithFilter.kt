package pl.norririo.treespot.appGuideUi.toolbar

import android.content.Context
import android.util.AttributeSet
import pl.norririo.treespot.appGuideUi.listFilter.ListFilterView

class CollapsingListToolbarWithFilter(context: Context, attrs: AttributeSet?) :
    CollapsingListToolbar(context, attrs) {

    val listFilterView = ListFilterView(context, null).also { addView(it) }
}
