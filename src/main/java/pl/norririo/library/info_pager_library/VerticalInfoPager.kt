/*
 * Shows a vertical list of rows, each an icon beside a title and an optional subtitle, rebuilt
 * from scratch on every setInfoItems call. Disabled rows are dimmed to 40% opacity and get no
 * click listener, so only enabled rows call their onClick.
 */
package pl.norririo.library.info_pager_library

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import pl.norririo.library.view_utils_library.dipF

class InfoItem(
    val iconRes: Int,
    val title: String,
    val subtitle: String,
    val enabled: Boolean,
    val onClick: () -> Unit
)

class VerticalInfoPager(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setInfoItems(items: List<InfoItem>) {
        removeAllViews()
        // The old rows are removed first, so an empty list leaves the pager empty.
        items.forEach { addView(createRow(it)) }
    }

    private fun createRow(item: InfoItem): View {
        val padding = dp(16)
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(text(item.title, 16f))
            // An empty subtitle adds no second line, so the title is centred alone beside the
            // icon.
            if (item.subtitle.isNotEmpty()) addView(text(item.subtitle, 14f))
        }
        return LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, dp(8), padding, dp(8))
            addView(ImageView(context).apply { setImageResource(item.iconRes) }, LayoutParams(dp(24), dp(24)))
            // Width 0 with weight 1 makes the texts take all the width left after the 24dp icon
            // and the 16dp margin.
            addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = padding })
            isEnabled = item.enabled
            alpha = if (item.enabled) 1f else 0.4f
            if (item.enabled) setOnClickListener { item.onClick() }
        }
    }

    private fun text(value: String, sizeSp: Float) = TextView(context).apply {
        text = value
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    }

    /**
     * Truncates dipF's float result to whole pixels.
     */
    private fun dp(value: Int) = dipF(context, value).toInt()
}
