package pl.norririo.treespot.appGuideUi.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.appGuideUi.R

/**
 * A toolbar led by the drawer icon `toolbar_menu_icon`, with the title in its own view after it.
 */
class ApplicationToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    init {
        inflate(context, R.layout.view_application_toolbar, this)
    }

    // Null while Toolbar's own constructor runs, before the layout is inflated.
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
