package pl.norririo.treespot.appGuideUi.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.appGuideUi.R

class ApplicationToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    init {
        inflate(context, R.layout.view_application_toolbar, this)
    }

    private val titleView: TextView?
        get() = findViewById(R.id.widget_toolbar_title)

    override fun setTitle(title: CharSequence?) {
        titleView?.text = title
    }

    fun setMenu(menuRes: Int) {
        menu.clear()
        inflateMenu(menuRes)
    }

    fun setTextTitleColorRes(colorRes: Int) {
        titleView?.setTextColor(context.loadColor(colorRes))
    }
}
