package pl.norririo.treespot.appGuideUi.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.Menu
import com.google.android.material.appbar.AppBarLayout

open class CollapsingListToolbar(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {

    private val toolbar = ApplicationToolbar(context, null)

    val appbarLayoutParams = AppBarLayout.LayoutParams(
        AppBarLayout.LayoutParams.MATCH_PARENT,
        AppBarLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
    }

    init {
        addView(toolbar, appbarLayoutParams)
    }

    val menu: Menu
        get() = toolbar.menu

    fun setMenu(menuRes: Int) = toolbar.setMenu(menuRes)

    fun setTextTitleColorRes(colorRes: Int) = toolbar.setTextTitleColorRes(colorRes)

    fun setTitle(stringRes: Int) = toolbar.setTitle(stringRes)
}
