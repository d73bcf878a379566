package pl.norririo.treespot.application_core.intro

import android.content.Context
import android.util.AttributeSet
import pl.norririo.treespot.application_core.drawer.DrawerButton

/**
 * A home screen button: image and text from the same IntroMenuButton attributes as DrawerButton.
 */
class IntroButton(context: Context, attrs: AttributeSet?) : DrawerButton(context, attrs)
