package pl.norririo.treespot.appGuideUi.categoryHierarchy

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.core.view.children
import pl.norririo.treespot.guideCommon.category.Category

class CategoryHierarchyView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun addCategory(category: Category.Child, checked: Boolean) {
        addView(CheckBox(context).apply {
            text = category.name
            isChecked = checked
            tag = category
        })
    }

    fun getCheckedCategories(): List<Category.Child> = children
        .filterIsInstance<CheckBox>()
        .filter { it.isChecked }
        .map { it.tag as Category.Child }
        .toList()
}
