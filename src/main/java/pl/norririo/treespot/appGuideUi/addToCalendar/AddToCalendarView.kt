/*
 * A Material action chip styled in code as a white pill with a thin outline, a reminder icon and
 * the add-to-calendar label. The theme's secondary colour is used for both the outline and the
 * text.
 */
package pl.norririo.treespot.appGuideUi.addToCalendar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import com.google.android.material.chip.Chip
import pl.norririo.framework.core.extensions.getAttrColorRes
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.appGuideUi.R

class AddToCalendarView(context: Context, attrs: AttributeSet?) :
    Chip(ContextThemeWrapper(context, R.style.Widget_MaterialComponents_Chip_Action), attrs) {

    init {
        // One colour is resolved from the theme attribute, and it drives both the stroke and the
        // label text.
        val color = loadColor(context, getAttrColorRes(context, R.attr.colorSecondary))
        chipBackgroundColor = ColorStateList.valueOf(Color.WHITE)
        chipCornerRadius = dipF(context, 17)
        chipEndPadding = dipF(context, 8)
        chipStartPadding = dipF(context, 8)
        chipStrokeWidth = dipF(context, 1.5f)
        chipStrokeColor = ColorStateList.valueOf(color)
        chipIconSize = dipF(context, 20)
        setText(R.string.add_to_the_calendar)
        setTextColor(color)
        setChipIconResource(R.drawable.ic_reminder)
    }
}
