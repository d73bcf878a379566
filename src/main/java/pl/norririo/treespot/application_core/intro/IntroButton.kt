package pl.norririo.treespot.application_core.intro

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.treespot.application_core.R

class IntroButton
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_intro_button, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IntroMenuButton)
        try {
            findViewById<ImageView>(R.id.intro_image)
                .setImageDrawable(typedArray.getDrawable(R.styleable.IntroMenuButton_buttonImageSource))
            findViewById<TextView>(R.id.intro_text).text = typedArray.getString(R.styleable.IntroMenuButton_buttonText)
        } finally {
            typedArray.recycle()
        }
    }

}
