/*
 * A drawer menu entry: a ConstraintLayout that inflates drawer_button into itself and, when XML
 * attributes are given, sets its icon and label from the IntroMenuButton styleable.
 */
package pl.norririo.treespot.application_core.drawer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.treespot.application_core.R

open class DrawerButton
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.drawer_button, this)

        // When built from code with no attributes, the icon and label keep what the layout gives
        // them.
        if (attrs != null) {

            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IntroMenuButton)

            try {
                val drawable = typedArray.getDrawable(R.styleable.IntroMenuButton_buttonImageSource)
                val buttonText = typedArray.getString(R.styleable.IntroMenuButton_buttonText)
                findViewById<ImageView>(R.id.drawer_drawable).setImageDrawable(drawable)
                findViewById<TextView>(R.id.drawer_text).text = buttonText
            } finally {
                // Recycled in finally, so the TypedArray is released even if a lookup or a view
                // search throws.
                typedArray.recycle()
            }
        }
    }

}
